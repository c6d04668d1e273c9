/*
 * Pages the signed-in user's messages with MessagesRequest, 20 at a time. It supplies
 * AdapterDataManager with refresh, load-more and earlier-page requests, each carrying the current
 * session id.
 */
package com.wellatia.data;

import com.wellatia.data.mode.MessagesRequest;
import com.wellatia.image.DataLoader;

/**
 * Pages my messages (Offset and Limit) through AdapterDataManager.
 */
public class PagedCountDataManager extends AdapterDataManager {

	private final int PAGE_SIZE = 20;

	@Override
	public void clearItems() {
		super.clearItems();
	}

	/**
	 * The server total.
	 */
	public int getCount2() {
		return getCount();
	}

	/**
	 * The number of entries held.
	 */
	public int getSize() {
		return getSelectedCount();
	}

	private MessagesRequest buildRequest(int offset, int limit) {
		MessagesRequest req = new MessagesRequest();
		req.setOffset(offset);
		req.setLimit(limit);
		req.setSessionId(UserSession.getSessionId());
		return req;
	}

	@Override
	protected DataLoader createRefreshRequest() {
		return buildRequest(0, PAGE_SIZE);
	}

	@Override
	protected DataLoader createLoadMoreRequest() {
		int remaining = getRemainingCount();
		// The next page starts after the entries already held and asks for at most 20; for
		// example, 45 held with 7 remaining gives offset 45 and limit 7.
		int limit = remaining > PAGE_SIZE ? PAGE_SIZE : remaining;
		return buildRequest(getSelectedCount(), limit);
	}

	@Override
	protected DataLoader createFormerRequest(int remaining) {
		int limit = remaining > PAGE_SIZE ? PAGE_SIZE : remaining;
		// Takes the last page of the range that ends at remaining: 50 gives offset 30 and limit
		// 20, while 12 gives offset 0 and limit 12.
		int from = remaining > PAGE_SIZE ? remaining - PAGE_SIZE : 0;
		return buildRequest(from, limit);
	}
}
