/*
 * Reads the purchase reply and keeps the Url string found inside its Data object.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyItemResponse extends ApiResponse {
    private String url;

    @Override
    public void handleData(JSONObject jsonObject) {
        if(jsonObject != null) {
            try {
                // Data and Url are both required. If either is missing, the exception is printed
                // and url stays null, as it also does for a null reply.
                JSONObject data = jsonObject.getJSONObject("Data");
                url = data.getString("Url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getUrl() {
        return url;
    }
}
