/*
 * Parses the getCatInfo response. handleData reads the Data object, keeps its UpdateTime string,
 * and parseCategories turns each entry of its Categories array into a CategoryInfo through
 * parseCategory. Both getters return null until a parse sets them.
 */
package com.wellatia.data.mode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatInfoResult extends ApiResponse {
    private static final String KEY_UPDATE_TIME = "UpdateTime";
    private static final String KEY_CATEGORIES = "Categories";
    private String updateTime;
    private List categories;

    /**
     * A missing Data object or Categories array throws and is caught, which leaves categories
     * null. UpdateTime is read first, so it is still kept when only Categories is missing.
     */
    @Override
    public void handleData(JSONObject data) {
        if (data != null) {
            try {
                JSONObject json = data.getJSONObject("Data");
                updateTime = json.optString(KEY_UPDATE_TIME);
                parseCategories(json.getJSONArray(KEY_CATEGORIES));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * categories stays null for an empty array. An entry that is not an object throws and ends the
     * loop, keeping the categories added so far.
     */
    private void parseCategories(JSONArray jsonArray) {
        if (jsonArray != null) {
            int len = jsonArray.length();
            if (len > 0) {
                try {
                    categories = new ArrayList();
                    for (int i = 0; i < len; i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        CategoryInfo category = parseCategory(json);
                        if (category != null) {
                            categories.add(category);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Returns null for a null object or when CategoryInfo.fromJson throws, and the caller then
     * skips that entry.
     */
    private CategoryInfo parseCategory(JSONObject json) {
        CategoryInfo category = null;
        if (json != null) { 
            try {
                category = CategoryInfo.fromJson(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return category;
    }

    public List getCategories() {
        return categories;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
