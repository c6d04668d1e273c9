/*
 * Builds the getFriendsInfo payload from the session id alone and pairs it with a
 * FriendsInfoResult.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsInfoRequest extends FormUrlEncodedRequest {
    private static final String COMMAND = "getFriendsInfo";
    private String sessionId;
    private RequestBase payloadBuilder = new RequestBase();
    

    /**
     * A JSONException leaves the payload null, and a null sessionId drops the SessionId key under
     * org.json's put.
     */
    @Override
    protected String buildPayload() {
        String payload = null;
        JSONObject json = payloadBuilder.buildBaseJson();
        try {
            json.put("Cmd", COMMAND);
            json.put("SessionId", sessionId);
            payload = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new FriendsInfoResult();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
