/*
 * Item list response whose entries are each decoded by ItemBrief.getItemBrief4HotOverviewList.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ItemBrief;

import org.json.JSONObject;

public class ForSaleListResp extends ItemListBaseResp {

	@Override
	protected ItemBrief decodeItem(JSONObject item) {
		return ItemBrief.getItemBrief4HotOverviewList(item);
	}

}
