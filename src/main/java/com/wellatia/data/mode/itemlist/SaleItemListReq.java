/*
 * Location item list request for sale listings. buildParams first adds the parent's location and
 * distance keys, then ForSale and StableDistance on every build, plus Tags and Category when set.
 * Responses decode as TopicAndCategoryList.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleItemListReq extends LocationItemListReq {
	private boolean forSale;
	private String tag;
	private boolean stableDistance;

	private static final String STABLE_DISTANCE_KEY = "StableDistance";

	private String category;

	public SaleItemListReq() {
		// forSale and stableDistance default to true, so both are sent as true unless a setter
		// changes them.
		this.forSale = true;
		this.tag = null;
		this.category = null;
		this.stableDistance = true;
	}

	@Override
	protected void buildParams(final JSONObject data) throws JSONException {
		super.buildParams(data);
		data.put("ForSale", forSale);
		if (tag != null) {
			// The single tag is wrapped in a one-element array; for example, tag "a" is sent as
			// "Tags":["a"].
			final ArrayList tags = new ArrayList(1);
			tags.add(tag);
			data.put("Tags", new JSONArray(tags));
		}
		if (category != null) {
			data.put("Category", category);
		}

		// 将后台的距离加上距离标识
		data.put(STABLE_DISTANCE_KEY, this.stableDistance);

	}

	@Override
	protected ApiResponse createResponse() {
		return new TopicAndCategoryList();
	}

	public void setForSale(boolean forSale) {
		this.forSale = forSale;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setStableDistance(boolean stableDistance) {
		this.stableDistance = stableDistance;
	}
}
