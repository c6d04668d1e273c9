/*
 * Edits an existing post by reusing the AddPostRequest body, switching the command to editPost
 * through getCommand and adding the target post id.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPostRequest extends AddPostRequest
{
	private final String command = "editPost";
	
	private String postId;

	@Override
	protected String getCommand()
	{
		return command;
	}
	
	@Override
	protected void fillBody(JSONObject json) throws JSONException
	{
		super.fillBody(json);
		
		// The post id is written last and unconditionally, after every inherited key is already in
		// place.
		json.put(CommunityConstants.KEY_POST_ID, postId);
	}

	@Override
	protected ApiResponse createResponse()
	{
		return new EditPostResponse();
	}
	
	public void setPostId(String postId)
	{
		this.postId = postId;
	}
}
