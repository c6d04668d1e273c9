/*
 * Reads the new post's id from the Data object; postId stays null when that key is absent.
 */
package com.wellatia.data.mode.community;

import org.json.JSONObject;

public class AddPostResponse extends DataResponse
{
	private final String POST_ID_KEY = "postId";
	private String postId;
	
	@Override
	protected void decodeData(JSONObject data2)
	{
		postId = data2.optString(POST_ID_KEY, null);
	}
	
	public String getPostId()
	{
		return postId;
	}
}
