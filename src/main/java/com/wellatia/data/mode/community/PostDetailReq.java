/*
 * Builds the postDetail command: fillBody writes the command name and the post id, and
 * createResponse pairs the request with a PostDetailResp.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailReq extends CommandRequest {
	/**
	 * 动态
	 */
	private final String cmdName = "postDetail";
	/**
	 * 动态id
	 */
	private String postId;

	@Override
	protected void fillBody(JSONObject data) throws JSONException {
		data.put("Cmd", cmdName);
		data.put("postId", postId);
	}

	@Override
	protected ApiResponse createResponse() {
		return new PostDetailResp();
	}
	
	public void setPostId(String postId) {
		this.postId = postId;
	}
}
