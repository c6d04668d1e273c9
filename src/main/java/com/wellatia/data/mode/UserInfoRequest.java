/*
 * Builds the userInfo payload naming the user to look up and a source value, plus the session id,
 * and reads the reply as UserInfoResponse.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends FormUrlEncodedRequest {
    private RequestBase requestFactory = new RequestBase();

    private String userId;
    private String source;
    private String sessionId;

    @Override
    public String buildPayload() {
        JSONObject cmd = requestFactory.buildBaseJson();
        String payload = null;

        try {
            cmd.put("Cmd", "userInfo");
            // SessionId, UserId and Source are each left out when null, since put removes
            // null-valued keys.
            cmd.put("SessionId", sessionId);
            cmd.put("UserId", userId);
            cmd.put("Source", source);

            payload = cmd.toString();
        } catch (JSONException e) {
            // Errors are only logged, leaving the payload null.
            e.printStackTrace();
        }

        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new UserInfoResponse();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
