/*
 * Item list response decoding each entry with ItemBrief.getItemBrief4HomeList.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ItemBrief;

import org.json.JSONObject;

public class HomeListResp extends ItemListBaseResp {

	@Override
	protected ItemBrief decodeItem(JSONObject item) {
		return ItemBrief.getItemBrief4HomeList(item);
	}
}
