/*
 * Builds the duplicateItem payload for an item and session, optionally adding a location. It pairs
 * the request with a DuplicateItemResult, whose handleData reads the new item's id.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class DuplicateItemRequest extends FormUrlEncodedRequest {
    private String itemId;
    private String sessionId;
    /**
     * -999 marks a coordinate as not set, and buildPayload compares each coordinate against it
     * exactly.
     */
    private double longitude = -999;
    private double latitude = -999;
    private RequestBase payloadBuilder = new RequestBase();
    
    @Override
    public String buildPayload() {
        String payload = null;
        JSONObject json = payloadBuilder.buildBaseJson();
        if (json != null) {
            try {
                json.put("Cmd", "duplicateItem");
                json.put("ItemId", itemId);
                json.put("SessionId", sessionId);
                // Both coordinates must be set: if only setLongitude(116.4) is called, latitude is
                // still -999 and neither key is sent. NaN or infinite values make put throw, and
                // the catch leaves the payload null.
                if (longitude != -999 && latitude != -999) {
                    json.put("longitude", longitude);
                    json.put("latitude", latitude);
                }
                payload = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new DuplicateItemResult();
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

}
