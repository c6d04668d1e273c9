/*
 * Builds a "getFundDetail" command payload from the RequestBase base JSON and the session id, and
 * names FundDetailResponse as its response type.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFundDetailRequest extends FormUrlEncodedRequest {

    private static final String commandName = "getFundDetail";
    private String sessionId;
    private RequestBase requestBuilder = new RequestBase();

    @Override
    protected String buildPayload() {
        // Returns null if the base JSON is null or a put fails; a null sessionId leaves the
        // SessionId key out.
        String payload = null;
        JSONObject json = requestBuilder.buildBaseJson();
        if (json != null) {
            try {
                json.put("Cmd", commandName);
                json.put("SessionId", sessionId);
                payload = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new FundDetailResponse();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
