/*
 * Sends a reportPost command naming a single post; ReportPostResponse receives the result.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPostRequest extends CommandRequest
{
	private final String command = "reportPost";
	private String postId;

	@Override
	protected void fillBody(JSONObject json) throws JSONException
	{
		// Cmd is written here because getCommand() is not overridden, so buildPayload adds none.
		json.put(CommunityConstants.KEY_CMD, command);
		json.put(CommunityConstants.KEY_POST_ID, postId);
	}

	@Override
	protected ApiResponse createResponse()
	{
		return new ReportPostResponse();
	}
	
	public void setPostId(String result)
	{
		postId = result;
	}
}
