/*
 * Builds the checkVersion payload carrying the app's current version string and, if set, the
 * session id; the reply is parsed as CheckVersionResponse.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionRequest extends FormUrlEncodedRequest {
    private RequestBase requestFactory = new RequestBase();
    private String currentVersion;
    private String sessionId;


    @Override
    public String buildPayload() {
        JSONObject cmd = requestFactory.buildBaseJson();
        String payload = null;

        // JSON errors are only logged and yield a null payload.
        try {
            cmd.put("Cmd", "checkVersion");
            // A null currentVersion makes put drop the key rather than send null.
            cmd.put("currentVersion", currentVersion);

            // SessionId is optional, so a request without a session still builds a complete
            // payload.
            if (sessionId != null) {
                cmd.put("SessionId", sessionId);
            }

            payload = cmd.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new CheckVersionResponse();
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }


    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
