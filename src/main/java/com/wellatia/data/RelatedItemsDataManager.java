/*
 * Supplies the "related" list settings to the shared item-list base: page size 20 and one
 * MyJoinedList request per page.
 */
package com.wellatia.data;

import com.wellatia.data.mode.itemlist.ItemListBaseReq;
import com.wellatia.data.mode.itemlist.MyJoinedList;

/**
 * The items I took part in (liked, bargained or asked about) (Filter "related").
 */
public class RelatedItemsDataManager extends BaseItemListDataManager {

	private final int PAGE_SIZE = 20;

	@Override
	protected int getPageSize() {
		return PAGE_SIZE;
	}

	@Override
	protected String getListType() {
		return "related";
	}

	@Override
	protected ItemListBaseReq createItemList() {
		return new MyJoinedList();
	}
}
