/*
 * Builds paged list requests for one user's items. Refresh, load-more and earlier-page requests
 * all start from one base request that carries the list filter, session id and queried user id,
 * then set their own limit and offset. No page asks for more than 20 items.
 */
package com.wellatia.data;

import com.wellatia.data.mode.itemlist.ItemListBaseReq;
import com.wellatia.data.mode.itemlist.UserItemsReq;
import com.wellatia.image.DataLoader;

import java.util.List;

public class UserItemsDataManager extends AdapterDataManager {

	private final int PAGE_SIZE = 20;
	private String userId = null;

	public UserItemsDataManager(String id) {
		userId = id;
	}

	@Override
	protected void appendItems(List newList, List oldList) {
		ItemListMerger.mergeItemBriefs(newList, oldList);
	}

	private ItemListBaseReq buildItemListRequest() {
		UserItemsReq req = new UserItemsReq();
		// The filter comes from the overridable getListType, so a subclass changes which list is
		// fetched without touching paging.
		req.setFilter(getListType());
        req.setSessionId(UserSession.getSessionId());
		req.setQueryUserId(userId);
		return req;
	}

    /**
     * @return "byUser" or "recommend"
     */
    protected String getListType() {
        return "byUser";
    }

	@Override
	protected DataLoader createRefreshRequest() {
		ItemListBaseReq req = buildItemListRequest();
		req.setLimit(PAGE_SIZE);
		req.setFrom(0);
		return req;
	}

	@Override
	protected DataLoader createLoadMoreRequest() {
		int remaining = getRemainingCount();
		// The limit is the smaller of the remaining count and PAGE_SIZE, so 45 remaining gives 20
		// and 7 remaining gives 7.
		int limit = remaining > PAGE_SIZE ? PAGE_SIZE : remaining;
		ItemListBaseReq req = buildItemListRequest();
		req.setLimit(limit);
		req.setFrom(getSelectedCount());
		return req;
	}

	@Override
	protected DataLoader createFormerRequest(int remaining) {
		int limit = remaining > PAGE_SIZE ? PAGE_SIZE : remaining;
		// Pages backward from the end of the earlier range: 45 remaining gives from 25 and limit
		// 20, while 12 remaining gives from 0 and limit 12.
		int from = remaining > PAGE_SIZE ? remaining - PAGE_SIZE : 0;
		ItemListBaseReq req = buildItemListRequest();
		req.setLimit(limit);
		req.setFrom(from);
		return req;
	}

}
