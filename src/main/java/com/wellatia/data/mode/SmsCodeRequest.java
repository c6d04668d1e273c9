/*
 * Builds an "smsCode" command payload carrying a process name and a phone number, and names
 * SmsCodeResponse as the response type. The process is a free string, and the four PROCESS_
 * constants are the values defined here for it.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsCodeRequest extends FormUrlEncodedRequest {

    /**
     * Values for setProcess, written as the "Process" field; nothing in this class checks that the
     * process is one of them.
     */
    public static final String PROCESS_REGISTRATION = "registration";
    public static final String PROCESS_RESET_PASSWORD = "resetPassword";
    public static final String PROCESS_CHANGE_PHONE_NUMBER = "changePhoneNumber";
    public static final String PROCESS_WITHDRAW_FUND = "withdrawFund";
    private static final String smsCodeCommand = "smsCode";
    private static final String processKey = "Process";
    private static final String phoneNumberKey = "PhoneNumber";
    private String process;
    private String phoneNumber;
    private RequestBase requestBuilder = new RequestBase();

    @Override
    public String buildPayload() {
        // Returns null if the base JSON is null or a put fails; a null process or phone number
        // leaves that key out.
        String payload = null;
        JSONObject json = requestBuilder.buildBaseJson();
        if (json != null) {
            try {
                json.put("Cmd", smsCodeCommand);
                json.put(processKey, process);
                json.put(phoneNumberKey, phoneNumber);
                payload = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new SmsCodeResponse();
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
