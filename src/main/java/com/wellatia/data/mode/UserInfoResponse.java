/*
 * Parses a user-info reply. handleData takes the object under "Data" and decodes it with
 * UserInfoDetail, which runs UserDetail's decoding and then reads counts, a profile URL, a
 * relationship text and an isPrevented flag.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponse extends ApiResponse{
	public static class UserInfoDetail extends UserDetail {
		private static final long serialVersionUID = 1L;
		private static final String KEY_POST_COUNT = "postCount";
		private static final String KEY_RECOMMEND_COUNT = "recommendCount";
		private static final String KEY_DEAL_COUNT = "dealCount";
		private static final String KEY_PROFILE_URL = "profileUrl";
		private static final String KEY_IS_PREVENTED = "isPrevented";
		private boolean isPrevented = false;
		private String relationship;
		private String profileUrl;
		private int dealCount = 0;
		private int recommendCount = 0;
		private int postCount = 0;
		
		public UserInfoDetail(){
			super();
		}
		
		/**
		 * Hides UserDetail.newInstance so that handleData gets the subclass and its overridden
		 * decodeJSON.
		 */
		public static UserInfoDetail newInstance(){
			return new UserInfoDetail();
		}
		
		@Override
		public UserInfoDetail decodeJSON(JSONObject json) throws JSONException {
			// Runs first so that the shared fields are set; its return value is this for non-null
			// input. dealCount is read again below as a plain count, separate from
			// vipInfo.dealCount.
			super.decodeJSON(json);
			isPrevented = json.optBoolean(KEY_IS_PREVENTED, false);
			relationship = json.optString("relationDesp", null);
			profileUrl = json.optString(KEY_PROFILE_URL, null);
			dealCount = json.optInt(KEY_DEAL_COUNT, 0);
			recommendCount = json.optInt(KEY_RECOMMEND_COUNT, 0);
			postCount = json.optInt(KEY_POST_COUNT, 0);
			
			return this;
		}

		public boolean isPrevented() {
			return isPrevented;
		}

		public void setPrevented(boolean isPrevented) {
			this.isPrevented = isPrevented;
		}

		public String getRelationship() {
			return relationship;
		}

		public String getProfileUrl() {
			return profileUrl;
		}

		public int getDealCount() {
			return dealCount;
		}

		public int getRecommendCount() {
			return recommendCount;
		}

		public int getPostCount() {
			return postCount;
		}
		
	}
	
	private UserInfoDetail detail;

	@Override
	public void handleData(JSONObject data) {
		// A missing or non-object Data key, or any JSONException during decoding, is printed and
		// leaves detail null, because the assignment never completes.
		if(null == data) return;
		try {
			JSONObject dataObj = data.getJSONObject("Data");
			this.detail =  UserInfoDetail.newInstance().decodeJSON(dataObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public UserInfoDetail getDetail() {
		return detail;
	}
}
