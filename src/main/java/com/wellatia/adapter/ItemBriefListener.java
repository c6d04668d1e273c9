/*
 * Callbacks for a list data change and for a click or action on an ItemBrief at a position.
 */
package com.wellatia.adapter;

import com.wellatia.data.mode.ItemBrief;

public interface ItemBriefListener {
	public void onDataChanged();

	public void onItemClick2(int position, ItemBrief item);

	public void onItemAction(int position, ItemBrief item);

}
