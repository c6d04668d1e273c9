/*
 * Builds a likePost command body holding the post id, the desired liked state and a source value
 * stored under the capitalized Source key.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LikePostRequest extends CommandRequest
{
	private static final String KEY_SOURCE = "Source";
	
	
	private final String command = "likePost";
	
	private String postId;
	private boolean liked;
	private String source;
	
	@Override
	protected void fillBody(JSONObject json) throws JSONException
	{
		// Cmd is written here because getCommand() is not overridden, so buildPayload sets no
		// command itself.
		json.put(CommunityConstants.KEY_CMD, command);
		json.put(CommunityConstants.KEY_POST_ID, postId);
		// The flag is put as is, so false is written explicitly rather than left out.
		json.put(CommunityConstants.KEY_LIKED, liked);
		json.put(KEY_SOURCE, source);
	}
	
	@Override
	protected ApiResponse createResponse()
	{
		return new LikePostResponse();
	}
	
	public void setPostId(String result)
	{
		postId = result;
	}
	
	public void setLiked(boolean liked)
	{
		this.liked = liked;
	}
	
	
	public void setSource(String source)
	{
		this.source = source;
	}
}
