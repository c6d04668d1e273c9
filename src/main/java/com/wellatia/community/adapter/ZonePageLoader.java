/*
 * Paged data source in which every request is a new MyReplyListRequest with a start offset and a
 * limit.
 */
package com.wellatia.community.adapter;

import com.wellatia.data.mode.community.MyReplyListRequest;
import com.wellatia.image.DataLoader;

class ZonePageLoader extends PagedDataManager {

	private final int pageSize = 10;

	@Override
	protected int getPageSize() {
        return pageSize;
	}

	@Override
	protected DataLoader createRefreshRequest() {
		// A refresh always restarts at offset 0 with one full page of 10.
		MyReplyListRequest result = newQuery(); 
		result.setFrom(0);
        result.setLimit(pageSize);
		return result;
	}
	
	@Override
	protected DataLoader createLoadMoreRequest() {
		MyReplyListRequest result = newQuery();
		// The offset and count come from the paging state kept by PagedDataManager.
		result.setFrom(getPageOffset());
        result.setLimit(getPageCount());
		return result;
	}
	
	@Override
	protected DataLoader createFormerRequest(int targetPage) {
		MyReplyListRequest result = newQuery();
		// Rebuilds an earlier page at that page's offset, with whatever limit fillPlaceholders
		// returns for it.
		result.setFrom(getOffsetForPage(targetPage));
		result.setLimit(fillPlaceholders(targetPage));
		return result;
	}
	
	private MyReplyListRequest newQuery() {
		return new MyReplyListRequest();
	}
}
