/*
 * Builds the validatePhoneNumber payload with only the command and a phone number, and reads the
 * reply as ValidatePhoneResponse.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidatePhoneRequest extends FormUrlEncodedRequest {
    private static final String KEY_PHONE_NUMBER = "PhoneNumber";
    private static final String COMMAND = "validatePhoneNumber";
    private RequestBase requestFactory = new RequestBase();

    private String phoneNumber;

    @Override
    protected String buildPayload() {
        String payload = null;
        JSONObject cmd = requestFactory.buildBaseJson();

        // A null base object gives a null payload.
        if (cmd != null) {
            try {
                cmd.put("Cmd",  COMMAND);
                // No SessionId is sent, unlike most requests in this package, so the payload
                // depends only on the number.
                cmd.put(KEY_PHONE_NUMBER, phoneNumber);
                payload = cmd.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new ValidatePhoneResponse();
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


}
