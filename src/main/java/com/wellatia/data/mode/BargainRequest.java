/*
 * Sends a new offered price for an item. buildPayload adds the item id, price and session to the
 * RequestBase JSON, and a BargainResponse reads the reply.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.image.FormUrlEncodedRequest;

public class BargainRequest extends FormUrlEncodedRequest {

    private String itemId;
    /**
     * Sent as a JSON number; a NaN or infinite value makes put throw, and buildPayload then
     * returns null.
     */
    private double newPrice;
    private String sessionId;

    private RequestBase params = new RequestBase();

    @Override
    public String buildPayload() {
        JSONObject json = params.buildBaseJson();
        try {
            json.put("Cmd", "bargain");
            json.put("ItemId", itemId);
            json.put("NewPrice", newPrice);
            json.put("SessionId", sessionId);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only reached after a JSONException, giving the caller null in place of a payload.
        return null;
    }

    @Override
    protected ApiResponse createResponse() {
        return new BargainResponse();
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
