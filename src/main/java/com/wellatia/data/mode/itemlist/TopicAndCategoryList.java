/*
 * Item-list response that decodes its entries with getItemBrief4TopicAndCategoryList. Its
 * afterDecode hook also reads a LocalEnough flag and an optional MoreSuggestion object. That
 * object holds Category, Special and a second Items array, which goes through the same decodeItem
 * into items3. The getters expose these extra values after decoding.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ItemBrief;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicAndCategoryList extends ItemListBaseResp {

	@Override
	protected ItemBrief decodeItem(JSONObject details) {
		return ItemBrief.getItemBrief4TopicAndCategoryList(details);
	}

	private static final String LOCAL_ENOUGH_KEY = "LocalEnough";
	private List items3 = null;
	private String category = null;
	private String special = null;
	private boolean localEnough = false;
	@Override
	protected void afterDecode(JSONObject object) {
		if (object != null) {
			localEnough = object.optBoolean(LOCAL_ENOUGH_KEY, false);
			JSONObject items2 = object.optJSONObject("MoreSuggestion");
			if (items2 != null) {
				category = items2.optString("Category", null);
				special = items2.optString("Special", null);
				parseItems(items2);
			}
		}
	}
	
	/**
	 * items3 is created only for a non-empty array, so a missing or empty Items array leaves
	 * getItems3 returning null, not an empty list. An element that is not a JSON object is logged
	 * and skipped, as is any null result from decodeItem. For example, three elements with one bad
	 * object give a list of two.
	 */
	private void parseItems(JSONObject jSONObject) {
		JSONArray jsonArrray = jSONObject.optJSONArray("Items");
		if (jsonArrray != null && jsonArrray.length() > 0) {
			final int count = jsonArrray.length();
			items3 = new ArrayList(count);
			for (int i = 0; i < count; i++) {
				try {
					JSONObject itemJson = jsonArrray.getJSONObject(i);
					ItemBrief item = decodeItem(itemJson);
					if (item != null) {
						items3.add(item);
					}
				} catch (JSONException jsone) {
					jsone.printStackTrace();
				}
			}
		}
	}

	public List getItems3() {
		return items3;
	}

	public String getCategory() {
		return category;
	}

	public String getSpecial() {
		return special;
	}
	
	public boolean isLocalEnough() {
		return localEnough;
	}
	
}
