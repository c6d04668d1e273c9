/*
 * Sends the worthPrice command with an item id and a boolean Worth flag, and reads the reply as
 * WorthPriceResponse.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.community.CommandRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WorthPriceRequest extends CommandRequest {
    private final String actionName = "worthPrice";
    private final String worthKey = "Worth";
    private final String itemKey = "ItemId";

    private String itemId;
    /**
     * Defaults to false, so Worth goes out as false when setWorth was never called.
     */
    private boolean worth = false;

    @Override
    protected String getCommand() {
        return actionName;
    }

    @Override
    protected void fillBody(JSONObject jsonObject) throws JSONException {
        jsonObject.put(worthKey, worth);
        // A null itemId drops the ItemId key, while Worth is always present.
        jsonObject.put(itemKey, itemId);
    }

    @Override
    protected ApiResponse createResponse() {
        return new WorthPriceResponse();
    }

    public void setWorth(boolean worth) {
        this.worth = worth;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
