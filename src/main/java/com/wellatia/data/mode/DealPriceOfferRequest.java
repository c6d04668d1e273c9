/*
 * Builds the dealPriceOffer payload from a message id, the DidAgree answer, a message and the
 * session id, and pairs it with a DealPriceOfferResult. Unlike DealItemRequest, no key here is
 * conditional and no item id is sent.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class DealPriceOfferRequest extends FormUrlEncodedRequest {
    private String msgId;
    /**
     * False by default, so a request built without setDidAgree sends DidAgree as false.
     */
    private boolean didAgree = false;
    private String message;
    private String sessionId;
    private RequestBase payloadBuilder = new RequestBase();
    
    /**
     * A JSONException leaves the payload null. A null msgId, message or sessionId is dropped from
     * the object rather than sent as JSON null, by org.json's put.
     */
    @Override
    public String buildPayload() {
        String payload = null;
        JSONObject json = payloadBuilder.buildBaseJson();
        try {
        	json.put("Cmd", "dealPriceOffer");
        	json.put("MsgId", msgId);
        	json.put("DidAgree", didAgree);
        	json.put("Message", message);
        	json.put("SessionId", sessionId);
        	payload = json.toString();
        } catch (JSONException e) {
        	e.printStackTrace();
        }
        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new DealPriceOfferResult();
    }

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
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
    
}
