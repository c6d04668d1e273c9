/*
 * Builds the likeItem request from an item id, a session id and an optional source, added to the
 * base JSON from RequestBase. The reply is LikeItemResponse. A JSONException is caught, so the
 * caller gets a null payload instead.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeItemRequest extends FormUrlEncodedRequest {

	private RequestBase body;
	private String itemId;
	private String sessionId;
	private String source;
	private static final String SOURCE_KEY = "Source";
	
	public LikeItemRequest() {
		body = new RequestBase();
	}
	
	@Override
	public String buildPayload() {
		JSONObject json = body.buildBaseJson();
		String payload = null;
		try {
			json.put("Cmd", "likeItem");
			json.put("ItemId", itemId);
			json.put("SessionId", sessionId);
			// Source is optional. It is added only when set, so the payload has no Source key by
			// default.
			if(source != null){
				json.put(SOURCE_KEY, source);
			}
			payload = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return payload;
	}

	@Override
	protected ApiResponse createResponse() {
		return new LikeItemResponse();
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Passes the value only to the base object's setRid; the fields of this request are unchanged.
	 */
	public void setPayload(String rid){
		body.setRid(rid);
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
