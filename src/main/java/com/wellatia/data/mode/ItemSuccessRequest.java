/*
 * Sends the itemSuccess command through CommandRequest with one body field, the item id, and reads
 * the reply as ItemSuccessResponse.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.community.CommandRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemSuccessRequest extends CommandRequest {
    private final String actionName = "itemSuccess";
    private String itemId;

    @Override
    protected String getCommand() {
        return actionName;
    }

    @Override
    protected void fillBody(JSONObject jsonObject) throws JSONException {
        // A null itemId drops the ItemId key from the body.
        jsonObject.put("ItemId", itemId);
    }

    @Override
    protected ApiResponse createResponse() {
        return new ItemSuccessResponse();
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
