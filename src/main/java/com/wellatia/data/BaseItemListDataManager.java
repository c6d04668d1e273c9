package com.wellatia.data;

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
		req.setSessionId(UserSession.getUserId());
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
		req.setFrom(getSelectedCount());
		return req;
	}

	@Override
	protected DataLoader createFormerRequest(int remaining) {
		int pageSize = getPageSize();
		int limit = remaining > pageSize ? pageSize : remaining;
		int from = remaining > pageSize ? remaining - pageSize : 0;
		ItemListBaseReq req = buildRequest();
		req.setLimit(limit);
		req.setFrom(from);
		return req;
	}
}
