/*
 * Builds the complain command JSON on RequestBase's base fields. It always names a session and an
 * item, adds type, reason and message id only when set, and has replies read as EmptyResult.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainRequest extends FormUrlEncodedRequest {
	/**
	 * The one predefined value for setType; any other string is sent as given.
	 */
	public static final String TYPE_UNDELIVERABLE = "undeliverable";
	private static final String CMD_COMPLAIN = "complain";
	private static final String KEY_TYPE = "Type";
	private static final String KEY_REASON = "Reason";
	
	private String type;
	private String sessionId;
	private String itemId;
	private String reason;
	private String msgId;
	private RequestBase payload = new RequestBase();

	@Override
	public String buildPayload() {
		String payloadText = null;
		JSONObject json = payload.buildBaseJson();
		// The payload is null if the base object is null or a put throws. SessionId and ItemId are
		// put without a check, but a null value still leaves the key out under org.json's put.
		if(null != json){
			try {
				json.put("Cmd", CMD_COMPLAIN);
				json.put("SessionId", sessionId);
				json.put("ItemId", itemId);
				if(null != type){
					json.put(KEY_TYPE, type);
				}
				if(null != reason){
					json.put(KEY_REASON, reason);
				}
				if(null != msgId){
					json.put("MsgId", msgId);
				}
				payloadText = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return payloadText;
	}

	@Override
	protected ApiResponse createResponse() {
		return new EmptyResult();
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

}
