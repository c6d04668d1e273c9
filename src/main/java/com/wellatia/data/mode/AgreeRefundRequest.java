/*
 * Builds the JSON body that agrees to or refuses a refund for one item, starting from the device
 * header that RequestBase supplies and adding the command, session, item and decision.
 * buildPayload returns that body as a string, and createResponse supplies a GenericResponse for
 * the reply.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.image.FormUrlEncodedRequest;

public class AgreeRefundRequest extends FormUrlEncodedRequest {
    private String sessionId;//用户session id
    private String itemId;//商品id
    private final String AGREE_OR_REFUSE_KEY = "agreeOrRefuseRefund";
    private final String refuseReasonKey = "refuseRefundReson";
    private final String refuseDescKey = "refuseRefundDesc";
    private final String agreeRefundKey = "agreeRefund";
    private boolean agreeRefund;//true表示同意退款,false表示拒绝退款
    private String refuseReason;//拒绝退款理由,如果不同意退款，该参数必需
    private String refuseDesc;//对refuseReason的更详细的描述

    private RequestBase header = new RequestBase();
    /**
     * agreeRefund defaults to false, so a request with only its ids set is sent as a refusal and
     * carries the two refuse keys. org.json drops a key whose value is null, so an unset reason or
     * description leaves that key out. On JSONException the stack trace is printed and null is
     * returned.
     */
    @Override
    protected String buildPayload() {
        JSONObject json = header.buildBaseJson();
        String result = null;

        try {
            json.put("Cmd", AGREE_OR_REFUSE_KEY);
            json.put("SessionId", sessionId);
            json.put("ItemId", itemId);
            json.put(agreeRefundKey,agreeRefund);
            if(!agreeRefund){
                json.put(refuseReasonKey,refuseReason);
                json.put(refuseDescKey,refuseDesc);
            }
            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected ApiResponse createResponse() {
        return new GenericResponse();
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

    public boolean isAgreeRefund() {
        return agreeRefund;
    }

    public void setAgreeRefund(boolean agreeRefund) {
        this.agreeRefund = agreeRefund;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getRefuseDesc() {
        return refuseDesc;
    }

    public void setRefuseDesc(String refuseDesc) {
        this.refuseDesc = refuseDesc;
    }
}
