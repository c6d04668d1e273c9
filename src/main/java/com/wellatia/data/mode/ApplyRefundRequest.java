/*
 * Builds the form request that applies for a refund on one item. The caller sets the session,
 * item, reason and description through the setters. buildPayload then writes them onto the base
 * fields from RequestBase as one JSON string, and createResponse supplies the ApplyRefundResponse
 * that receives the reply.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.image.FormUrlEncodedRequest;

public class ApplyRefundRequest extends FormUrlEncodedRequest {

    private String sessionId;
    private String itemId;
    private String refundReason;
    private String refundDesc;

    private final String CMD = "applyRefund";
    private final String REASON_KEY = "applyRefundReason";
    private final String DESC_KEY = "applyRefundDesc";

    /**
     * Source of the common JSON fields each payload starts from; every request instance holds its
     * own.
     */
    private RequestBase params = new RequestBase();

    @Override
    protected String buildPayload() {
        JSONObject json = params.buildBaseJson();
        // With org.json, a null value passed to put removes the key, so an unset field is left out
        // rather than sent as null.
        try {
            json.put("Cmd", CMD);
            json.put("SessionId", sessionId);
            json.put("ItemId", itemId);
            json.put(REASON_KEY, refundReason);
            json.put(DESC_KEY, refundDesc);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put throws; the caller then gets null instead of a payload.
        return null;
    }

    @Override
    protected ApiResponse createResponse() {
        return new ApplyRefundResponse();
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

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }
}
