/*
 * Builds the getProfile payload from the session id and pairs it with a ProfileResult.
 * buildPayload adds Cmd and SessionId to RequestBase's base JSON and returns null when the base is
 * null or a put throws; a null session id omits the key.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileRequest extends FormUrlEncodedRequest {
    private String sessionId = null;
    private RequestBase payloadBuilder = new RequestBase();
    
    @Override
    public String buildPayload() {
        String payload = null;
        JSONObject json = payloadBuilder.buildBaseJson();
        if (json != null) {
            try {
                json.put("Cmd", "getProfile");
                json.put("SessionId", sessionId);
                payload = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new ProfileResult();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
