/*
 * Holds one comment on a provider, built from JSON by fromJson and read through getters only. The
 * author is decoded into a VeryBriefUserInfo from the nested "owner" object, while the other
 * fields are plain strings or an int. ProviderCommentListResponse calls fromJson for each element
 * of its array.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.community.VeryBriefUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderComment {
	
	private static final String commentIdKey = "commentId";
	private static final String providerIdKey = "providerId";
	private static final String ownerKey = "owner";
	private static final String timeKey = "time";
	private static final String floorNumKey = "floorNum";
	private static final String contentKey = "content";
	private static final String quoteKey = "quote";
	private static final String zoneNameKey = "zoneName";
	private static final String zoneIdKey = "zoneId";
	
	private String commentId;
	private String providerId;
	private VeryBriefUserInfo owner;
	private String time;
	private int floorNum;
	private String content;
	private String quote;
	private String zoneName;
	private String zoneId;
	
	
	/**
	 * Returns null for null input. commentId, providerId and the owner object are required: if any
	 * is missing, getString or getJSONObject throws JSONException, no comment is returned, and the
	 * list response skips it. The other fields are optional, with floorNum defaulting to 0 and the
	 * strings to null.
	 */
	public static ProviderComment fromJson(JSONObject json) throws JSONException {
		ProviderComment comment = null;
		if (json != null) {
			comment = new ProviderComment();
			comment.commentId = json.getString(commentIdKey);
			comment.providerId = json.getString(providerIdKey);
			comment.owner = VeryBriefUserInfo.newInstance().decodeJson(json.getJSONObject(ownerKey));
			comment.time = json.optString(timeKey, null);
			comment.floorNum = json.optInt(floorNumKey, 0);
			comment.content = json.optString(contentKey, null);
			comment.quote = json.optString(quoteKey, null);
			comment.zoneName = json.optString(zoneNameKey, null);
			comment.zoneId = json.optString(zoneIdKey, null);
		}
		return comment;
	}


	public String getCommentId() {
		return commentId;
	}


	public String getProviderId() {
		return providerId;
	}


	public VeryBriefUserInfo getOwner() {
		return owner;
	}


	public String getTime() {
		return time;
	}


	public int getFloorNum() {
		return floorNum;
	}


	public String getContent() {
		return content;
	}


	public String getQuote() {
		return quote;
	}


	public String getZoneName() {
		return zoneName;
	}


	public String getZoneId() {
		return zoneId;
	}

}
