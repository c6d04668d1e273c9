/*
 * Requests one page of the users who liked a post, described by a start offset and a page size;
 * LikerListResponse decodes that page.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LikerListRequest extends CommandRequest
{
	private final String command = "likerList";
	private String postId;
	private int from;
	private int limit;

	@Override
	protected void fillBody(JSONObject json) throws JSONException
	{
		json.put(CommunityConstants.KEY_CMD, command);
		json.put(CommunityConstants.KEY_POST_ID, postId);
		// Both paging values default to 0 and are always sent, so an unset limit goes out as 0.
		json.put(CommunityConstants.KEY_FROM, from);
		json.put(CommunityConstants.KEY_LIMIT, limit);
	}

	@Override
	protected ApiResponse createResponse()
	{
		return new LikerListResponse();
	}
	

	public void setPostId(String result)
	{
		postId = result;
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
