/*
 * Pages the frozen-fund list twenty items at a time with a FundFrozenListReq; paging follows
 * BaseItemListDataManager.
 */
package com.wellatia.data;

import com.wellatia.data.mode.itemlist.ItemListBaseReq;
import com.wellatia.data.mode.itemlist.FundFrozenListReq;

/**
 * The items whose fund is frozen (Filter "fundFrozen").
 */
public class FundFrozenDataManager extends BaseItemListDataManager {

	private final int PAGE_SIZE = 20;

	@Override
	protected int getPageSize() {
		return PAGE_SIZE;
	}

	@Override
	protected String getListType() {
		return "fundFrozen";
	}

	@Override
	protected ItemListBaseReq createItemList() {
		return new FundFrozenListReq();
	}
}
