/*
 * Builds the postList command from a filter, a paging window, a zone and an optional author id,
 * all set through the setters.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * request for the post list
 */
public class PostListReq extends CommandRequest {
	/**
	 * 标识符
	 */
	private final String filterKey = "filter";
	/**
	 * 命令名
	 */
	private final String cmdKey = "postList";
	/**
	 * 动态标识
	 */
	private String filter;
	/**
	 * 第几条标志
	 */
	private int from;
	/**
	 * 数量上限
	 */
	private int limit;
	/**
	 * zoneId
	 */
	private String zoneId;

	/**
	 * 搜索指定用户发布的动态
	 */
	private String queryUserId;

	@Override
	protected void fillBody(final JSONObject data) throws JSONException {
		// Every key is written on each build; from and limit go out as 0 when never set, while a
		// null string is left out because org.json's put removes a key given null.
		data.put("Cmd", cmdKey);
		data.put(filterKey, filter);
		data.put("from", from);
		data.put("limit", limit);
		data.put("zoneId", zoneId);
		data.put("QueryUserId", queryUserId);
	}

	@Override
	protected ApiResponse createResponse() {
		return new PostListResp();
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setQueryUserId(String queryUserId) {
		this.queryUserId = queryUserId;
	}
}
