/*
 * Builds the withdrawFund payload with the session id, amount, verification code and phone number,
 * and reads the reply as WithdrawFundResponse, which reports an amount. All values are read from
 * the fields when buildPayload runs, so set them first.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawFundRequest extends FormUrlEncodedRequest {
    private final String actionName = "withdrawFund";
    private final String amountKey = "Amount";
    private final String verificationCodeKey = "VerificationCode";
    private final String phoneNumberKey = "PhoneNumber";
    private RequestBase requestFactory = new RequestBase();

    private String sessionId;
    /**
     * Starts at 0 and is always sent, since a primitive double cannot be omitted.
     */
    private double amount = 0;
    private String verificationCode;
    private String phoneNumber;

    @Override
    protected String buildPayload() {
        JSONObject cmd = requestFactory.buildBaseJson();
        String payload = null;

        // A null base object gives a null payload.
        if (cmd != null) {
            try {
                cmd.put("Cmd",actionName);
                cmd.put("SessionId",sessionId);
                // put rejects NaN or infinite amounts with JSONException, which leaves the payload
                // null.
                cmd.put(amountKey, amount);
                // A null verification code or phone number drops that key.
                cmd.put(verificationCodeKey, verificationCode);
                cmd.put(phoneNumberKey, phoneNumber);
                payload = cmd.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new WithdrawFundResponse();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
