/*
 * Reads a user's post, reply and like totals from JSON. Each total becomes 0 when its key is
 * missing or cannot be read as an int.
 */
package com.wellatia.data.mode.community;

import org.json.JSONObject;

public class UserCounts
{
	private static final String KEY_POST_COUNT = "postCount";
	private static final String KEY_REPLY_COUNT = "replyCount";
	private static final String KEY_LIKE_COUNT = "likeCount";
	
	
	private int postCount;
	private int replyCount;
	private int likeCount;
	
	public static UserCounts newInstance()
	{
		return new UserCounts();
	}
	
	/**
	 * This never throws JSONException, so a partial object gives partial counts; for example, an
	 * object holding only postCount 3 yields 3, 0 and 0.
	 */
	public UserCounts decodeJson(JSONObject json)
	{
		postCount = json.optInt(KEY_POST_COUNT, 0);
		replyCount = json.optInt(KEY_REPLY_COUNT, 0);
		likeCount = json.optInt(KEY_LIKE_COUNT, 0);
		return this;
	}
	
	public int getPostCount()
	{
		return postCount;
	}
	
	public int getReplyCount()
	{
		return replyCount;
	}
	
	public int getLikeCount()
	{
		return likeCount;
	}
}
