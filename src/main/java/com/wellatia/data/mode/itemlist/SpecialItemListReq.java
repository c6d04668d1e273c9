/*
 * Location item list request that adds a Special key when set, after the parent's location and
 * distance keys; responses decode as TopicAndCategoryList.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialItemListReq extends LocationItemListReq {
	private String special;

	public SpecialItemListReq() {
		this.special = null;
	}

	@Override
	protected void buildParams(final JSONObject data) throws JSONException {
		super.buildParams(data);
		if (special != null) {
			data.put("Special", special);
		}
	}

	@Override
	protected ApiResponse createResponse() {
		return new TopicAndCategoryList();
	}

	public void setSpecial(String tag) {
		this.special = tag;
	}
}
