/*
 * Builds the apnsRegister command payload from the RequestBase base JSON plus the session, device
 * type and client id, and reads the reply as ApnsRegisterResponse. Call the setters before
 * buildPayload, which reads the fields when it runs.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ApnsRegisterRequest extends FormUrlEncodedRequest {
    private RequestBase requestFactory = new RequestBase();

    private String sessionId;
    private String deviceType;
    private String clientId;
    
    @Override
    protected ApiResponse createResponse() {
        return new ApnsRegisterResponse();
    }

    @Override
    public String buildPayload() {
        String payload = null;
        JSONObject cmd = requestFactory.buildBaseJson();

        // If RequestBase yields no base object, the payload stays null.
        if (cmd != null) {
            try {
                cmd.put("Cmd", "apnsRegister");
                // org.json removes a key when its value is null, so any field left unset is
                // omitted from the payload.
                cmd.put("SessionId", sessionId);
                cmd.put("type", deviceType);
                cmd.put("ClientId", clientId);
                payload = cmd.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return payload;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
