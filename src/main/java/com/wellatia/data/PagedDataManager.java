/*
 * Turns AdapterDataManager's three request hooks into offset-and-size pages. Each hook gets a new
 * ItemListPager from the subclass, sets its offset and size, and returns it.
 */
package com.wellatia.data;

import com.wellatia.image.DataLoader;

/**
 * Pages a list through AdapterDataManager with a fresh ItemListPager per request.
 */
public abstract class PagedDataManager extends AdapterDataManager {

	protected abstract int getPageSize();

	protected abstract ItemListPager createPager();

	private DataLoader buildPager(int offset, int pageSize) {
		ItemListPager pager = createPager();
		pager.setOffset(offset);
		pager.setPageSize(pageSize);
		return pager;
	}

	@Override
	protected DataLoader createRefreshRequest() {
		return buildPager(0, getPageSize());
	}

	@Override
	protected DataLoader createLoadMoreRequest() {
		int pageSize = getPageSize();
		int remaining = getRemainingCount();
		// With a page size of 20 and 5 remaining, the offset is the held count and the size is 5;
		// with 0 remaining, the size is 0.
		int limit = remaining > pageSize ? pageSize : remaining;
		return buildPager(getSelectedCount(), limit);
	}

	@Override
	protected DataLoader createFormerRequest(int remaining) {
		int pageSize = getPageSize();
		int limit = remaining > pageSize ? pageSize : remaining;
		// With 30 remaining and a page size of 20, this gives offset 10 and size 20.
		int from = remaining > pageSize ? remaining - pageSize : 0;
		return buildPager(from, limit);
	}
}
