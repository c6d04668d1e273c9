/*
 * Builds the password change request. The session, current password and new password go onto the
 * RequestBase JSON, the current one under OldPassword and the new one under Password. A
 * ChangePasswordResponse takes the reply.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.image.FormUrlEncodedRequest;

public class ChangePasswordRequest extends FormUrlEncodedRequest {
    private static final String CMD = "changePassword";
    private static final String OLD_PASSWORD_KEY = "OldPassword";
    private static final String PASSWORD_KEY = "Password";

    private String sessionId;
    private String oldPassword;
    private String password;

    private RequestBase params = new RequestBase();

    public ChangePasswordRequest() {
        super();
    }

    @Override
    public String buildPayload() {
        String result = null;
        JSONObject json = params.buildBaseJson();
        // With a null base object, the puts are skipped and null is returned.
        if(json != null) {
            try {
                json.put("Cmd", CMD);
                json.put("SessionId", sessionId);
                // put drops keys whose value is null, so a caller that never sets oldPassword
                // sends no OldPassword key.
                json.put(OLD_PASSWORD_KEY, oldPassword);
                json.put(PASSWORD_KEY, password);
                result = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Null when the base object was null or a put threw.
        return result;
    }

    @Override
    protected ApiResponse createResponse() {
        return new ChangePasswordResponse();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
