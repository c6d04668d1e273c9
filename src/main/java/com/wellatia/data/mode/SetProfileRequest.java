/*
 * Builds the setProfile payload by writing the command and session into the base JSON, then
 * letting the Profile add its own fields to that same object; the reply is read as
 * SetProfileResponse.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SetProfileRequest extends FormUrlEncodedRequest {
    private String sessionId;
    private Profile profile;
    private RequestBase requestFactory = new RequestBase();

    @Override
    public String buildPayload() {
        String payload = null;
        JSONObject cmd = requestFactory.buildBaseJson();

        if (cmd != null) {
            try {
                cmd.put("Cmd", "setProfile");
                cmd.put("SessionId", sessionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The profile must be set before buildPayload runs; the result of addToJasonObject is
            // what gets serialized, and a null result leaves the payload null.
            JSONObject jsonObject = profile.addToJasonObject(cmd);

            if (jsonObject != null) {
                payload = jsonObject.toString();
            }
        }
        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new SetProfileResponse();
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
