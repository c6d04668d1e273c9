/*
 * Reads the membership purchase reply, in which Url is required inside the Data object and ItemId
 * is optional.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyMembershipResponse extends ApiResponse {

    private String itemId;
    private String url;

    @Override
    public void handleData(JSONObject jsonObject) {
        if(jsonObject != null) {
            try {
                JSONObject data = jsonObject.getJSONObject("Data");
                url = data.getString("Url");
                // optString without a default gives an empty string when ItemId is absent. If Url
                // was missing, the exception fires first and itemId stays null.
                itemId = data.optString("ItemId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getItemId() {
        return itemId;
    }

    public String getUrl() {
        return url;
    }
}
