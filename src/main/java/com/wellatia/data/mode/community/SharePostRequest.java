/*
 * Fills a share-post body with the command, the post id and the source, and supplies a
 * ReportPostResponse as its response object. The command is written into the body itself under
 * KEY_CMD.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body for "sharePost": a post shared through the user's bound account on the network named by
 * Source ("weibo" or "renren").
 */
public class SharePostRequest extends CommandRequest
{
	private static final String KEY_SOURCE = "Source";

	private final String command = "sharePost";
	private String postId;
	private String source;

	@Override
	protected void fillBody(JSONObject json) throws JSONException
	{
		json.put(CommunityConstants.KEY_CMD, command);
		json.put(CommunityConstants.KEY_POST_ID, postId);
		json.put(KEY_SOURCE, source);
	}

	@Override
	protected ApiResponse createResponse()
	{
		return new ReportPostResponse();
	}

	public void setPostId(String postId)
	{
		this.postId = postId;
	}

	public void setSource(String source)
	{
		this.source = source;
	}
}
