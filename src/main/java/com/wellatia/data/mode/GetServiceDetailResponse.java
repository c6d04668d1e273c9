/*
 * Parses a provider-detail reply: DataResponse hands the Data object to decodeData, which builds a
 * ProviderDetail through fromJson. getProviderDetail returns null when Data lacked providerId or
 * name.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.community.DataResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * getProviderDetail 的响应：Data 即服务提供者详情
 */
public class GetServiceDetailResponse extends DataResponse {

	private ProviderDetail providerDetail;

	/**
	 * providerId and name are required; without them the detail stays null.
	 */
	@Override
	protected void decodeData(JSONObject data) {
		providerDetail = ProviderDetail.fromJson(data);
	}

	public ProviderDetail getProviderDetail() {
		return providerDetail;
	}

	/**
	 * Its fields are written only in fromJson; getPhones returns the held list itself, not a copy.
	 */
	public static class ProviderDetail implements Serializable {

		private static final long serialVersionUID = 1L;

		private String providerId;
		private String name;
		private String desp;
		private String address;
		private double latitude;
		private double longitude;
		private int likeNum;
		private int replyNum;
		private boolean liked;
		/**
		 * Holds only non-empty strings, and is null when the JSON had no phones array.
		 */
		private List phones;

		static ProviderDetail fromJson(JSONObject json) {
			// Only the presence of the two keys is checked, not their values, so an empty name is
			// accepted.
			if (json == null || !json.has("providerId") || !json.has("name")) {
				return null;
			}
			ProviderDetail detail = new ProviderDetail();
			detail.providerId = json.optString("providerId");
			detail.name = json.optString("name");
			// Optional text fields fall back to null, the numbers to 0 and liked to false.
			detail.desp = json.optString("desp", null);
			detail.address = json.optString("address", null);
			detail.latitude = json.optDouble("latitude", 0);
			detail.longitude = json.optDouble("longitude", 0);
			detail.likeNum = json.optInt("likeNum", 0);
			detail.replyNum = json.optInt("replyNum", 0);
			detail.liked = json.optBoolean("liked", false);
			JSONArray array = json.optJSONArray("phones");
			// Without a phones array the list stays null, which getPhoneCount treats as zero; with
			// one, null and empty entries are skipped, so ["", "123"] gives one phone.
			if (array != null) {
				detail.phones = new ArrayList(array.length());
				for (int i = 0; i < array.length(); i++) {
					String phone = array.optString(i, null);
					if (phone != null && phone.length() > 0) {
						detail.phones.add(phone);
					}
				}
			}
			return detail;
		}

		public String getProviderId() {
			return providerId;
		}

		public String getName() {
			return name;
		}

		public String getDesp() {
			return desp;
		}

		public String getAddress() {
			return address;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public int getLikeNum() {
			return likeNum;
		}

		public int getReplyNum() {
			return replyNum;
		}

		public List getPhones() {
			return phones;
		}

		public int getPhoneCount() {
			return phones == null ? 0 : phones.size();
		}

		public boolean hasLikers() {
			// Derived from likeNum alone, so a count of 0 or below means no likers.
			return likeNum > 0;
		}

		public boolean isLiked() {
			return liked;
		}
	}
}
