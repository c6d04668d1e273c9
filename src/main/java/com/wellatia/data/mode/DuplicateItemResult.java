/*
 * Reads the id of the duplicated item from the Data object of a duplicateItem response.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class DuplicateItemResult extends ApiResponse {
    private String newItemId;
    
    /**
     * A null data skips parsing, and a missing Data or id key throws into the catch; either way
     * newItemId stays null.
     */
    @Override
    protected void handleData(JSONObject data) {
        if (data != null) {
            try {
                JSONObject json = data.getJSONObject("Data");
                newItemId = json.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getNewItemId() {
        return newItemId;
    }

    public void setNewItemId(String newItemId) {
        this.newItemId = newItemId;
    }
}
