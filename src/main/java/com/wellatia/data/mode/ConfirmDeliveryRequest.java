/*
 * Builds the confirmDelivery payload from a session id, an item id and an optional message id, and
 * pairs it with a ConfirmDeliveryResult. buildPayload starts from RequestBase's base JSON and
 * returns null when that is null or a put throws.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmDeliveryRequest extends FormUrlEncodedRequest {
    private static final String COMMAND = "confirmDelivery";
    private String sessionId;
    private String itemId;
    private String msgId;
    private RequestBase payloadBuilder = new RequestBase();
    
    @Override
    public String buildPayload() {
        String payload = null;
        JSONObject json = payloadBuilder.buildBaseJson();
        if (json != null) {
            try {
                json.put("Cmd", COMMAND);
                json.put("SessionId", sessionId);
                json.put("ItemId", itemId);
                // MsgId is the only optional key. SessionId and ItemId are always put, and a null
                // value for either just leaves that key out under org.json's put.
                if (msgId != null) { 
                    json.put("MsgId", msgId);
                }
                payload = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new ConfirmDeliveryResult();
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

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
