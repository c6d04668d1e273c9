/*
 * Sends a deletePost command carrying only the post id. The session fields come from
 * CommandRequest.buildPayload, and DeletePostResponse receives the result.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DeletePostRequest extends CommandRequest
{
	private final String command = "deletePost";
	private String postId;
	
	@Override
	protected void fillBody(JSONObject json) throws JSONException
	{
		// Cmd must be written here because getCommand() is not overridden, so buildPayload adds no
		// command of its own.
		json.put(CommunityConstants.KEY_CMD, command);
		json.put(CommunityConstants.KEY_POST_ID, postId);
	}
	
	@Override
	protected ApiResponse createResponse()
	{
		return new DeletePostResponse();
	}
	
	
	public void setPostId(String postId)
	{
		this.postId = postId;
	}
	
	
}
