/*
 * Builds the setInsurance payload for one item in the current session, with an optional ForBuyer
 * field, and reads the reply as NeedMoreSavingResponse. Values are taken from the fields when
 * buildPayload runs, so set them first.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SetInsuranceRequest extends FormUrlEncodedRequest {
    private static final String COMMAND = "setInsurance";
    private static final String FOR_BUYER_KEY = "ForBuyer";
    private RequestBase requestFactory = new RequestBase();

    private String sessionId;
    private String itemId;
    private String insurance;
    /**
     * Optional; when it is null, ForBuyer is not sent.
     */
    private String forBuyer;

    @Override
    public String buildPayload() {
        String payload = null;
        JSONObject cmd = requestFactory.buildBaseJson();

        // A null base object from RequestBase gives a null payload.
        if (cmd != null) {
            try {
                cmd.put("Cmd", COMMAND);
                cmd.put("SessionId", sessionId);
                cmd.put("ItemId", itemId);
                // Insurance is sent as a string exactly as set.
                cmd.put("Insurance", insurance);

                if (forBuyer != null) {
                    cmd.put(FOR_BUYER_KEY, forBuyer);
                }
                payload = cmd.toString();
            } catch (JSONException e) {
                // A JSON error is only logged, and the payload stays null.
                e.printStackTrace();
            }
        }

        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        // There is no reply type of its own: the NeedMoreSaving integer is what callers read after
        // parsing.
        return new NeedMoreSavingResponse();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getForBuyer() {
        return forBuyer;
    }

    public void setForBuyer(String forBuyer) {
        this.forBuyer = forBuyer;
    }
}
