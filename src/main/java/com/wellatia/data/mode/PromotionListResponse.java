/*
 * Parses the reply's Data object into two lists of PromotionItem, one from Promotions and one from
 * morePromotions, each filled the same way by fillList.
 */
package com.wellatia.data.mode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionListResponse extends ApiResponse {

    private List promotions;
    private List morePromotions;
    private final String promotionsKey = "Promotions";
    private final String morePromotionsKey = "morePromotions";

    @Override
    public void handleData(JSONObject jsonObject) {
        // A missing Data object is caught and printed, leaving both lists null.
        if(jsonObject != null){
            try {
                JSONObject data = jsonObject.getJSONObject("Data");
                parsePromotions(data.optJSONArray(promotionsKey));
                parseMorePromotions(data.optJSONArray(morePromotionsKey));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parsePromotions(JSONArray array) {
        // The list is created only for a non-empty array, so a missing or empty array leaves the
        // field null rather than empty.
        if(array != null && array.length() != 0){
            int length = array.length();
            promotions = new ArrayList(length);
            fillList(promotions , array);
        }
    }

    private void parseMorePromotions(JSONArray array) {
        if(array != null && array.length() != 0){
            int length = array.length();
            morePromotions = new ArrayList(length);
            fillList(morePromotions , array);
        }
    }

    private void fillList(List list, JSONArray array) {
        int len = array.length();
        for (int i = 0; i < len; i++) {
            // Entries that are not JSON objects are skipped, so a list can be shorter than its
            // array; for example, three entries of which one is a string give two items.
            JSONObject obj = array.optJSONObject(i);
            if(obj != null)
                list.add(PromotionItem.parse(obj));
        }
    }

    public List getPromotions() {
        return promotions;
    }

    public List getMorePromotions() {
        return morePromotions;
    }

    public boolean hasPromotions(){
        return (promotions != null && promotions.size() > 0)
                || (morePromotions != null && morePromotions.size() > 0);
    }
}
