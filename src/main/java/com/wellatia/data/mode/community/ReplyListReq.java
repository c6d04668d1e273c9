/*
 * Builds the replyList command for one post, optionally anchored at a reply id, with a from and
 * limit window; createResponse pairs it with ReplyListResp.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyListReq extends CommandRequest {
	/**
	 * 回复列表请求命令
	 */
	private final String cmdKey = "replyList";
	/**
	 * 回复的.动态id
	 */
	private String postId;
	/**
	 * 回复id?
	 */
	private String replyId;
	/**
	 * 从.第几条
	 */
	private int from;
	/**
	 * 最大.多少条
	 */
	private int limit;

	public ReplyListReq() {

	}

	@Override
	protected void fillBody(final JSONObject data) throws JSONException {
		// from and limit are always written, as 0 if never set; a null postId or replyId is
		// dropped by put.
		data.put("Cmd", cmdKey);
		data.put("postId", postId);
		data.put("replyId", replyId);
		data.put("from", from);
		data.put("limit", limit);
	}

	@Override
	protected ApiResponse createResponse() {
		return new ReplyListResp();
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
}
