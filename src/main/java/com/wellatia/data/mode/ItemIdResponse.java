/*
 * Reads the new item id from the reply's Data object.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemIdResponse extends ApiResponse {
	private String itemId;

	/**
	 * A missing Data object is caught and leaves itemId null; a missing id gives an empty string
	 * from optString.
	 */
	@Override
	public void handleData(JSONObject jsonObject) {
		if(jsonObject != null){
			try {
				JSONObject data = jsonObject.getJSONObject("Data");
				String newItemId = data.optString("id");
				setItemId(newItemId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String newItemId) {
		this.itemId = newItemId;
	}
}
