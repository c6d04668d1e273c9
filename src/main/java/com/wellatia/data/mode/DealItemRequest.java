/*
 * Builds the dealItem payload, which carries an item id, the DidAgree answer, a message and the
 * session id, plus an optional MsgId. Setters fill the fields before buildPayload runs, and
 * createResponse pairs the request with a DealItemResult.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class DealItemRequest extends FormUrlEncodedRequest {
    private String itemId;
    /**
     * Defaults to false, so DidAgree is always sent and reads false unless setDidAgree(true) is
     * called first.
     */
    private boolean didAgree = false;
    private String message;
    private String sessionId;
    private String msgId;
    private RequestBase payloadBuilder = new RequestBase();
    
    /**
     * A JSONException leaves the payload null. ItemId, Message and SessionId are put even when
     * null, which under org.json omits those keys, while MsgId is checked explicitly.
     */
    @Override
    public String buildPayload() {
        String payload = null;
        JSONObject json = payloadBuilder.buildBaseJson();
        try {
        	json.put("Cmd", "dealItem");
        	json.put("ItemId", itemId);
        	json.put("DidAgree", didAgree);
        	json.put("Message", message);
        	json.put("SessionId", sessionId);
        	if (msgId != null) { 
        	    json.put("MsgId", msgId);
        	}
        	payload = json.toString();
        } catch (JSONException e) {
        	e.printStackTrace();
        }
        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new DealItemResult();
    }

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public boolean isDidAgree() {
		return didAgree;
	}

	public void setDidAgree(boolean didAgree) {
		this.didAgree = didAgree;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
    
}
