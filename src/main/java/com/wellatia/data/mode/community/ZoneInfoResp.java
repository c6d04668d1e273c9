/*
 * Decodes one zone's id, name, counts, icon, coordinates and list of top posts from a response
 * object. decodeData reads the scalar fields first. It then builds the top post list through
 * decodeTopPosts and decodeTopPost, which skips entries that fail to decode. The has methods let
 * callers test what arrived without checking the sentinels themselves.
 */
package com.wellatia.data.mode.community;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZoneInfoResp extends DataResponse {
	/**
	 * 动态项数组
	 */
	private final String topPostListKey = "topPostList";
	/**
	 * 打卡人数标识
	 */
	private final String userCountKey = "userCount";
	/**
	 * 动态标识
	 */
	private final String postCountKey = "postCount";
	/**
	 * 图标标识
	 */
	private final String iconUrlKey = "iconUrl";

	/**
	 * 区域ID
	 */
	private String zoneId;
	/**
	 * 动态数组
	 */
	private List topPostList;

	private String zoneName;
	private int userCount;
	private int postCount;
	private String iconUrl;

	/**
	 * -999 marks a missing coordinate; it lies outside every valid latitude and longitude, so it
	 * cannot collide with a real position.
	 */
	private double longitude = -999;
	private double latitude = -999;

	@Override
	protected void decodeData(final JSONObject data) {
		try {
			// zoneId is mandatory: if it is missing, getString throws and every later field keeps
			// its initial value, leaving hasZoneId and hasLocation false.
			zoneId = data.getString("zoneId");
			zoneName = data.optString("zoneName", "");
			userCount = data.optInt("userCount", 0);
			postCount = data.optInt("postCount", 0);
			iconUrl = data.optString("iconUrl", null);
			longitude = data.optDouble("longitude", -999);
			latitude = data.optDouble("latitude", -999);

			JSONArray topPostList = data.optJSONArray(topPostListKey);
			if (topPostList != null) {
				this.topPostList = decodeTopPosts(topPostList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析top 动态列表
	 *
	 * @param data
	 *            解析Json数据
	 * @return top 动态列表
	 * @throws JSONException
	 */
	private List decodeTopPosts(final JSONArray data) throws JSONException {
		final List decodedPostList = new ArrayList();
		for (int i = 0, count = data.length(); i < count; ++i) {
			// A non-object element makes getJSONObject throw, which ends decoding with topPostList
			// still null.
			TopPostItemData detail = decodeTopPost(data.getJSONObject(i));
			if (detail != null)
				decodedPostList.add(detail);
		}
		return decodedPostList;
	}

	private TopPostItemData decodeTopPost(final JSONObject data) {
		TopPostItemData detail = null;
		try {
			detail = TopPostItemData.newInstance().decodeJson(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detail;
	}

	public boolean hasLocation() {
		// Either coordinate alone at -999 counts as no location; for example, longitude 120.5 with
		// latitude -999 returns false.
		return !(longitude == -999 || latitude == -999);
	}

	public boolean hasZoneId() {
		return zoneId != null;
	}

	/**
	 * Getter method
	 * 
	 * @return the zoneId
	 */
	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public int getUserCount() {
		return userCount;
	}

	public int getPostCount() {
		return postCount;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	/**
	 * Getter method
	 * 
	 * @return the topPostList
	 */
	public List getTopPostList() {
		return topPostList;
	}

	public boolean hasTopPosts() {
		// False for a missing key and also for an empty array, which decodes to an empty list.
		return topPostList != null && topPostList.size() > 0;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

}
