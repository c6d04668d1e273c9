/*
 * Decodes a reply list response: total and from are read first, then ReplyViews.parseReplies
 * builds the list only when the replyList array is present and non-empty.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.PagedResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyListResp extends DataResponse implements PagedResult {
	/**
	 * 数量
	 */
	private int total;
	/**
	 * 从第几条开始
	 */
	private int from;
	/**
	 * 回复列表
	 */
	private List replyList;

	@Override
	protected void decodeData(final JSONObject data) {
		try {
			// parse info
			total = data.optInt("total", 0);
			from = data.optInt("from", 0);
			JSONArray replyList = data.optJSONArray("replyList");
			// A missing or empty array leaves replyList null, so callers of getList see null
			// rather than an empty list.
			if (replyList != null && replyList.length() > 0) {
				// parse data
				this.replyList = ReplyViews.parseReplies(replyList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return total;
	}

	public int getFrom() {
		return from;
	}

	public List getReplyList() {
		return replyList;
	}

	@Override
	public List getList() {
		return replyList;
	}

}
