/*
 * Item-list response that decodes each entry with ItemBrief.getItemBrief4MySellingList through the
 * decodeItem hook of ItemListBaseResp.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ItemBrief;

import org.json.JSONObject;

public class MySellingItemParser extends ItemListBaseResp {

	@Override
	protected ItemBrief decodeItem(JSONObject details) {
		return ItemBrief.getItemBrief4MySellingList(details);
	}

}
