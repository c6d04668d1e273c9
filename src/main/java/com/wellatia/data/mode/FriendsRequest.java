/*
 * Builds the getFriends payload by adding Cmd and SessionId to RequestBase's base JSON, and pairs
 * it with a FriendsResult. buildPayload returns null when the base is null or a put throws, and a
 * null session id leaves the SessionId key out.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsRequest extends FormUrlEncodedRequest {
	private static final String COMMAND = "getFriends";
	private String sessionId;
	private RequestBase payloadBuilder = new RequestBase();
	

	@Override
	protected String buildPayload() {
        String payload = null;
        JSONObject json = payloadBuilder.buildBaseJson();
        if (json != null) {
            try {
                json.put("Cmd", COMMAND);
                json.put("SessionId", sessionId);
                payload = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return payload;
	}

	@Override
	protected ApiResponse createResponse() {
		return new FriendsResult();
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
}
