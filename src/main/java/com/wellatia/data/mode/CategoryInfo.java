/*
 * Turns one category entry from JSON into a name, an icon and a tag list. It then decides whether
 * the icon is fetched from a server or looked up locally through CategoryIconMap.
 */
package com.wellatia.data.mode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.category.CategoryIconMap;

public class CategoryInfo {
    private static final String NAME_KEY = "CatName";
    private static final String ICON_KEY = "CatIcon";
    private static final String TAGS_KEY = "Tags";
    private static final String HTTP_PREFIX = "http";

    public String name;
    public String iconUrl;
    public IconType iconType;
    public int iconResId;
    /**
     * Raw list filled with the string values of the Tags array; empty when that array is absent.
     */
    public List tags = new ArrayList();

    /**
     * Throws JSONException when CatName or CatIcon is missing. The Tags array is optional, and
     * null is returned if either name or icon ends up null.
     */
    public static CategoryInfo fromJson(JSONObject obj) throws JSONException {
        CategoryInfo result = new CategoryInfo();
        result.name = obj.getString(NAME_KEY);
        result.iconUrl = obj.getString(ICON_KEY);
        JSONArray tags = obj.optJSONArray(TAGS_KEY);
        if(tags != null) {
            for(int i = 0; i < tags.length(); i++) {
                String tag = tags.getString(i);
                result.tags.add(tag);
            }
        }
        if(result.name != null && result.iconUrl != null) {
            result.resolveIconType();
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Needs a non-null iconUrl. Any value starting with http, including https links, counts as a
     * server icon. Anything else, such as shoes, is treated as a local name and mapped to a
     * resource id. iconResId is left untouched for server icons.
     */
    public void resolveIconType() {
        if(iconUrl.startsWith(HTTP_PREFIX)) {
            iconType = IconType.SERVER;
        } else {
            iconType = IconType.LOCAL;
            iconResId = CategoryIconMap.getIconResource(iconUrl);
        }
    }


}
