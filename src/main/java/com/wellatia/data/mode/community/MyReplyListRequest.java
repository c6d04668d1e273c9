/*
 * Sends a myReplyList command with a start offset and a page size, and decodes the answer as
 * ComplexReplyListResp.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReplyListRequest extends CommandRequest
{
	private final String command = "myReplyList";
	private int from;
	private int limit;

	@Override
	protected void fillBody(JSONObject json) throws JSONException
	{
		// Cmd is set here because getCommand() is not overridden, so buildPayload adds none.
		json.put(CommunityConstants.KEY_CMD, command);
		json.put(CommunityConstants.KEY_FROM, from);
		json.put(CommunityConstants.KEY_LIMIT, limit);
	}

	@Override
	protected ApiResponse createResponse()
	{
		return new ComplexReplyListResp();
	}

	public void setFrom(int from)
	{
		this.from = from;
	}
	
	public void setLimit(int limit)
	{
		this.limit = limit;
	}
}
