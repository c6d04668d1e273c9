/*
 * Decodes the "category" array into ServiceCategory objects, dropping elements that are not
 * complete categories.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.community.DataResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceCategoryResponse extends DataResponse {
	
	private final String categoryKey = "category";
	private List categories;

	@Override
	protected void decodeData(JSONObject upgradeData) {
		JSONArray categoryArray = upgradeData.optJSONArray(categoryKey);
		if (categoryArray != null) {
			int count = categoryArray.length();
			if (count > 0) {
				categories = new ArrayList(count);
				for (int i = 0; i < count; ++i) {
					// optJSONObject gives null for non-object elements, and fromJson returns null
					// for those and for incomplete entries, so such elements are skipped. The list
					// stays null if the array is missing or empty.
					ServiceCategory category = ServiceCategory.fromJson(categoryArray.optJSONObject(i));
					if (category != null) {
						categories.add(category);
					}
				}
			}
		}
	}

	public List getCategories() {
		return categories;
	}
}
