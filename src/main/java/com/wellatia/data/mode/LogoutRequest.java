/*
 * Builds the logout request from a session id, a source and an optional client id, added to the
 * base JSON from RequestBase. The reply is LogoutResponse. If the base JSON is null or a put
 * throws, buildPayload returns null.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutRequest extends FormUrlEncodedRequest{

	public static final String LOGOUT = "logout";
	
	private String sessionId = null;
	private String clientId = null;
	private String source = null;
	
	private RequestBase body = new RequestBase();
	
	@Override
	public String buildPayload() {
		JSONObject json = body.buildBaseJson();
		String payload = null;
		if(json != null){
			try {
				json.put("Cmd", LOGOUT);
				json.put("SessionId", sessionId);
				json.put("Source", source);
				// ClientId is the only field checked for null here; it is added only when set.
				if(clientId != null){
					json.put("ClientId", clientId);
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
		return new LogoutResponse();
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
