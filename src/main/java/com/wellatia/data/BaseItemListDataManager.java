/*
 * Builds every request from the subclass's request object with its Filter and the session, then
 * sets the limit and offset for a refresh, load-more or former page. Load-more offsets come from
 * the server's own items only, so rows an adapter inserted do not shift them.
 */
package com.wellatia.data;

import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.itemlist.ItemListBaseReq;
import com.wellatia.image.DataLoader;

/**
 * Pages one item list ("items" with a Filter) through AdapterDataManager. Subclasses give the
 * page size, the filter and the request class.
 */
public abstract class BaseItemListDataManager extends AdapterDataManager {

	protected abstract int getPageSize();

	/**
	 * @return the Filter sent with every request
	 */
	protected abstract String getListType();

	protected abstract ItemListBaseReq createItemList();

	private ItemListBaseReq buildRequest() {
		ItemListBaseReq req = createItemList();
		req.setFilter(getListType());
		req.setSessionId(UserSession.getSessionId());
		return req;
	}

	@Override
	protected DataLoader createRefreshRequest() {
		ItemListBaseReq req = buildRequest();
		req.setLimit(getPageSize());
		req.setFrom(0);
		return req;
	}

	@Override
	protected DataLoader createLoadMoreRequest() {
		int pageSize = getPageSize();
		int remaining = getRemainingCount();
		int limit = remaining > pageSize ? pageSize : remaining;
		ItemListBaseReq req = buildRequest();
		req.setLimit(limit);
		// Example: 21 selected rows, one of which is an inserted ItemBrief without an id, give
		// offset 20.
		req.setFrom(getServerItemCount());
		return req;
	}

	/**
	 * Rows an adapter inserts itself (an item with no id, as the home list's extra rows) are not the
	 * server's, so once AdapterDataManager's stop rule counts them in, paging stops on its flag.
	 */
	@Override
	protected int getRemainingCount() {
		int remaining = getCount() - getServerItemCount();
		// A negative difference and stopped paging both mean nothing is left to load.
		return remaining < 0 || isPagingStopped() ? 0 : remaining;
	}

	private int getServerItemCount() {
		int count = 0;
		// Counts only the first getSelectedCount items; anything that is not an ItemBrief counts
		// as a server item.
		for (int i = 0; i < getSelectedCount(); i++) {
			Object item = getItem(i);
			if (!(item instanceof ItemBrief) || ((ItemBrief) item).itemId != null) {
				count++;
			}
		}
		return count;
	}

	@Override
	protected DataLoader createFormerRequest(int remaining) {
		int pageSize = getPageSize();
		int limit = remaining > pageSize ? pageSize : remaining;
		// Same backward paging as the hot list: 45 remaining gives 20 items from 25.
		int from = remaining > pageSize ? remaining - pageSize : 0;
		ItemListBaseReq req = buildRequest();
		req.setLimit(limit);
		req.setFrom(from);
		return req;
	}
}
