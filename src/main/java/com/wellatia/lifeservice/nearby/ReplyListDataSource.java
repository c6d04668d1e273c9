/*
 * Paged data source for a provider's comments, ten items per page. Each page is requested through
 * a GetProviderCommentListRequest whose provider id is the string given at construction.
 */
package com.wellatia.lifeservice.nearby;

import com.wellatia.data.ItemListPager;
import com.wellatia.data.PagedDataManager;
import com.wellatia.data.mode.GetProviderCommentListRequest;

class ReplyListDataSource extends PagedDataManager {
	private final int PAGE_SIZE = 10;
	private String keyword;
	
	public ReplyListDataSource(String keyword) {
		this.keyword = keyword;
	}

	@Override
    protected int getPageSize() {
	    return PAGE_SIZE;
    }

	@Override
    protected ItemListPager createPager() {
		// Each call builds a new request for the same provider id.
		GetProviderCommentListRequest request = new GetProviderCommentListRequest();
		request.setProviderId(this.keyword);
	    return request;
    }
}
