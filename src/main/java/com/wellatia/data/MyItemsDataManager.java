/*
 * Supplies the "mine" list settings to the shared item-list paging (page size 20, one
 * MySellingList request per page) and adds a client-side regrouping of the loaded rows.
 */
package com.wellatia.data;

import com.wellatia.data.mode.ItemState;
import com.wellatia.data.mode.MySellingItem;
import com.wellatia.data.mode.itemlist.ItemListBaseReq;
import com.wellatia.data.mode.itemlist.MySellingList;

import java.util.ArrayList;
import java.util.List;

/**
 * The items I sell or look for (Filter "mine").
 */
public class MyItemsDataManager extends BaseItemListDataManager {

	private final int PAGE_SIZE = 20;

	@Override
	protected int getPageSize() {
		return PAGE_SIZE;
	}

	@Override
	protected String getListType() {
		return "mine";
	}

	@Override
	protected ItemListBaseReq createItemList() {
		return new MySellingList();
	}


	/**
	 * Puts the items in progress (open or to be decided) before the ended ones, keeping the order
	 * within each group, and marks the first row of each group to show its tag. Placeholders stay
	 * in front.
	 */
	public void sortItems() {
		// items is cleared and refilled below, so the new order lands in whatever list getItems
		// returned.
		List items = getItems();
		int placeholders = 0;
		List running = new ArrayList();
		List ended = new ArrayList();
		for (Object obj : items) {
			// Null entries count as placeholders and come back as the same number of nulls at the
			// front, wherever they were before.
			if (obj == null) {
				placeholders++;
			} else if (obj instanceof MySellingItem && isRunning((MySellingItem) obj)) {
				running.add(obj);
			} else {
				ended.add(obj);
			}
		}
		// For example, the states open, closed, TBD, closed give running [open, TBD] and ended
		// [closed, closed]; the first open row and the first closed row get showTag true, the
		// others false.
		markFirst(running);
		markFirst(ended);
		items.clear();
		for (int i = 0; i < placeholders; i++) {
			items.add(null);
		}
		items.addAll(running);
		items.addAll(ended);
	}

	private static boolean isRunning(MySellingItem item) {
		// Only the open and TBD states count as in progress; any other state, including null,
		// counts as ended.
		return item.itemState == ItemState.eItemStateOpen || item.itemState == ItemState.eItemStateTBD;
	}

	private static void markFirst(List group) {
		for (int i = 0; i < group.size(); i++) {
			Object obj = group.get(i);
			if (obj instanceof MySellingItem) {
				((MySellingItem) obj).showTag = i == 0;
			}
		}
	}
}
