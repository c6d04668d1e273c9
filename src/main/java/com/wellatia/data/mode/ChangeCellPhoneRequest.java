/*
 * Asks the server to change the account's phone number. The session, new number and verification
 * code are written onto the RequestBase JSON under fixed keys, and a ChangeCellPhoneResponse
 * receives the reply.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.image.FormUrlEncodedRequest;

public class ChangeCellPhoneRequest extends FormUrlEncodedRequest {
    private static final String CMD = "changeCellPhone";

    private static final String PHONE_NUMBER_KEY = "PhoneNumber";
    private static final String VERIFICATION_CODE_KEY = "VerificationCode";

    private String sessionId;
    private String phoneNumber;
    private String verificationCode;

    private RequestBase params = new RequestBase();

    public ChangeCellPhoneRequest() {
        super();
    }

    @Override
    public String buildPayload() {
        String result = null;
        JSONObject json = params.buildBaseJson();
        // When the base object is null, nothing is written and null is returned.
        if(json != null) {
            try {
                json.put("Cmd", CMD);
                // A null value passed to put removes the key, so any field left unset is absent
                // from the payload rather than sent as null.
                json.put("SessionId", sessionId);
                json.put(PHONE_NUMBER_KEY, phoneNumber);
                json.put(VERIFICATION_CODE_KEY, verificationCode);
                // Set only once every put has succeeded; a JSONException leaves the method
                // returning null.
                result = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected ApiResponse createResponse() {
        return new ChangeCellPhoneResponse();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
