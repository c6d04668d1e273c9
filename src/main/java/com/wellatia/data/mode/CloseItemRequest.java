/*
 * Builds the closeItem command as JSON on top of RequestBase's base fields and has replies read as
 * a CloseItemResponse.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseItemRequest extends FormUrlEncodedRequest {

	/**
	 * Sent as Delete on every call; it stays false unless setDelete(true) was called.
	 */
	private boolean delete = false;
	private String itemId;
	private String sessionId;
	private RequestBase payload = new RequestBase();

    @Override
    public String buildPayload() {
        String payloadText = null;
        // A null itemId or sessionId leaves that key out, since org.json's put removes a key given
        // a null value. The method returns null if a put throws.
        JSONObject json = payload.buildBaseJson();
        try {
            json.put("Cmd", "closeItem");
            json.put("ItemId", itemId);
            json.put("Delete", delete);
            json.put("SessionId", sessionId);
		payloadText = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payloadText;
    }

	@Override
	protected ApiResponse createResponse() {
		return new CloseItemResponse();
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
