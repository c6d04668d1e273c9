/*
 * Pages the bought list twenty items at a time with a SimpleListReq; all paging rules come from
 * BaseItemListDataManager.
 */
package com.wellatia.data;

import com.wellatia.data.mode.itemlist.ItemListBaseReq;
import com.wellatia.data.mode.itemlist.SimpleListReq;

/**
 * The items I bought (Filter "bought").
 */
public class BoughtItemsDataManager extends BaseItemListDataManager {

	private final int PAGE_SIZE = 20;

	@Override
	protected int getPageSize() {
		return PAGE_SIZE;
	}

	@Override
	protected String getListType() {
		return "bought";
	}

	@Override
	protected ItemListBaseReq createItemList() {
		return new SimpleListReq();
	}
}
