/*
 * Builds paged requests for the likers of one post, 20 per page, from the post id given to the
 * constructor. Refresh asks for the first page. Load-more and earlier-page requests take their
 * offset and limit from PagedDataManager's helpers.
 */
package com.wellatia.community.adapter;

import com.wellatia.data.mode.community.LikerListRequest;
import com.wellatia.image.DataLoader;

class LikersDataManager extends PagedDataManager {
	
	private final int pageSize = 20;
	
	private String postId;
	
	public LikersDataManager(String addr) {
		postId = addr;
	}
	
	@Override
	protected int getPageSize() {
		return pageSize;
	}
	
	@Override
	protected DataLoader createRefreshRequest() {
		final LikerListRequest request = buildLikersRequest();
		// A refresh always restarts at offset 0 with a full page.
		request.setFrom(0);
		request.setLimit(getPageSize());
		return request;
	}
	
	@Override
	protected DataLoader createLoadMoreRequest() {
		final LikerListRequest request = buildLikersRequest();
		request.setFrom(getPageOffset());
		// The limit is capped by the remaining count. For example, 6 remaining gives a limit of 6,
		// not 20.
		request.setLimit(getPageCount());
		return request;
	}
	
	@Override
	protected DataLoader createFormerRequest(int pages) {
		final LikerListRequest request = buildLikersRequest();
		// For example, pages 50 gives offset 30 and limit 20, while pages 5 gives offset 0 and
		// limit 5.
		request.setFrom(getOffsetForPage(pages));
		request.setLimit(fillPlaceholders(pages));
		return request;
	}
	
	private LikerListRequest buildLikersRequest() {
		final LikerListRequest request = new LikerListRequest();
		// Only the post id is set, through setPostId. No other parameters are added.
		request.setPostId(postId);
		return request;
	}
}
