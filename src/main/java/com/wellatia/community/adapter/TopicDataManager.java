/*
 * Builds reply-list requests for one topic, 10 per page, using PagedDataManager's offset and limit
 * helpers.
 */
package com.wellatia.community.adapter;

import com.wellatia.data.mode.community.ReplyListReq;
import com.wellatia.image.DataLoader;

/**
 * Pages the replies of one topic. The constructor argument goes to setPostId and getType()
 * goes to setReplyId.
 */
public class TopicDataManager extends PagedDataManager {
	
	private String topicId;
	
	private final int pageSize = 10;
	
	public TopicDataManager(String url) {
		topicId = url;
	}
	
	protected String getType() {
		// Returns null here, so no reply id is set. SearchPostDataManager overrides this to return
		// its keyword.
		return null;
	}
	
	@Override
	protected int getPageSize() {
		return pageSize;
	}
	
	@Override
	protected DataLoader createRefreshRequest() {
		final ReplyListReq request = buildTopicRequest();
		// A refresh always restarts at offset 0 with a full page.
		request.setFrom(0);
		request.setLimit(getPageSize());
		return request;
	}
	
	@Override
	protected DataLoader createLoadMoreRequest() {
		final ReplyListReq request = buildTopicRequest();
		request.setFrom(getPageOffset());
		// For example, with 4 remaining the limit is 4, not 10.
		request.setLimit(getPageCount());
		return request;
	}
	
	@Override
	protected DataLoader createFormerRequest(int pages) {
		final ReplyListReq request = buildTopicRequest();
		// For example, pages 25 gives offset 15 and limit 10.
		request.setFrom(getOffsetForPage(pages));
		request.setLimit(fillPlaceholders(pages));
		return request;
	}
	
	private ReplyListReq buildTopicRequest() {
		final ReplyListReq req = new ReplyListReq();
		req.setPostId(topicId);
		req.setReplyId(getType());
		return req;
	}
}
