/*
 * Reads a deal summary out of a JSON object: a dealCount number and an items array of image URL
 * strings. FriendInfo.fromJson calls it on each friend's own object, so these keys sit beside the
 * friend fields.
 */
package com.wellatia.data.mode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealInfo {
    private static final String KEY_DEAL_COUNT = "dealCount";
    private static final String KEY_ITEMS = "items";  // array
    private static final String KEY_BUY_NO_IMAGE = "buy_no_image";
    
    public int totalCount;
    public List imageUrls;
    
    /**
     * Returns null only for null input; imageUrls stays null when the array is absent or empty.
     */
    public static DealInfo fromJson(JSONObject json) {
        DealInfo dealInfo = null;
        
        if (json != null) {
            dealInfo = new DealInfo();
            // totalCount is 0 when absent.
            dealInfo.totalCount = json.optInt(KEY_DEAL_COUNT, 0);
            
            JSONArray array = json.optJSONArray(KEY_ITEMS);
            if (array != null && array.length() > 0) {
                int len = array.length();
                // The capacity is the array length, but null entries are skipped, so the list can
                // hold fewer URLs than the array has entries.
                dealInfo.imageUrls = new ArrayList(len);
                for (int i = 0; i < len; i++) {
                    String item = array.optString(i, null);
                    if (item != null) {
                        // mock image
                        if (item.equals(KEY_BUY_NO_IMAGE)) {
                            dealInfo.imageUrls.add("request_default_normal.jpg");
                        } else {
                            dealInfo.imageUrls.add(item);
                        }
                    }
                }
            }
        }
        
        return dealInfo;
    }
}
