/*
 * Parses the itemDetail reply: it reads RID from the top level and the item from Data.Item through
 * ItemDetail.getItemDetail.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetailResponse extends ApiResponse{

	private ItemDetail item;
	private String rid;
	
	@Override
	public void handleData(JSONObject dataObj) {
		if(dataObj == null){
			return;
		}
		
		try {
			// Read before the nested lookups, so rid is kept even when Data or Item is missing and
			// getJSONObject throws, leaving item null.
			rid = dataObj.optString("RID");
			dataObj = dataObj.getJSONObject("Data");
			JSONObject itemObj = dataObj.getJSONObject("Item");
			
			item = ItemDetail.getItemDetail(itemObj);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ItemDetail getItem() {
		return item;
	}

	public String getRid() {
		return rid;
	}
}
