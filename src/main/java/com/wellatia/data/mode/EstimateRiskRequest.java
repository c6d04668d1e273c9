/*
 * Builds the estimateRisk payload for an item and session, with an optional location, and pairs it
 * with a RiskResult that reads the risk figures from the reply. The location uses -999 as the
 * not-set marker on both coordinates. When both are set, it is sent as LocationLongitude and
 * LocationLatitude, unlike the lowercase keys DuplicateItemRequest uses.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class EstimateRiskRequest extends FormUrlEncodedRequest {
    private String itemId;
    private String sessionId;
    private double longitude = -999;
    private double latitude = -999;
    private RequestBase payloadBuilder = new RequestBase();
    
    @Override
    public String buildPayload() {
        String payload = null;
        JSONObject json = payloadBuilder.buildBaseJson();
        if (json != null) {
            try {
                json.put("Cmd", "estimateRisk");
                json.put("ItemId", itemId);
                json.put("SessionId", sessionId);
                // Both must differ from -999, so setting only one sends no location at all. A null
                // base JSON or a failed put returns null.
                if (longitude != -999 && latitude != -999) {
                    json.put("LocationLongitude", longitude);
                    json.put("LocationLatitude", latitude);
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
        return new RiskResult();
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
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
