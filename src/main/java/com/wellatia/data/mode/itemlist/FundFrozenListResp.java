/*
 * Item list response decoding each entry with ItemBrief.getItemBrief4FundFrozenList.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ItemBrief;

import org.json.JSONObject;

public class FundFrozenListResp extends ItemListBaseResp {

	@Override
	protected ItemBrief decodeItem(JSONObject data) {
		return ItemBrief.getItemBrief4FundFrozenList(data);
	}

}
