/*
 * Builds the itemDetail request from an item id and a session id on top of the JSON from
 * RequestBase. The reply is parsed by ItemDetailResponse.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetailRequest extends FormUrlEncodedRequest{

	private RequestBase body;
	private String itemId;
	private String sessionId;
	
	/**
	 * The base object is created here because buildPayload and setPayload both use it.
	 */
	public ItemDetailRequest(){
		body = new RequestBase();
	}
	
	@Override
	public String buildPayload() {
		JSONObject json = body.buildBaseJson();
		String payload = null;
		try {
			json.put("Cmd", "itemDetail");
			json.put("ItemId", itemId);
			json.put("SessionId", sessionId);
			payload = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return payload;
	}

	@Override
	protected ApiResponse createResponse() {
		return new ItemDetailResponse();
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
	 * Only hands the value to the base object's setRid. The payload is still produced by
	 * buildPayload.
	 */
	public void setPayload(String rid){
		body.setRid(rid);
	}
}
