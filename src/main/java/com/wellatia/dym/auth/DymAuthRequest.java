/*
 * Command request for the dymAuth command. fillBody writes Cmd, Token and UserId into the JSON
 * body, and createResponse supplies a DymAuthResult to hold the reply. Token and UserId carry
 * whatever the setters stored, so both setters should run before dispatch.
 */
package com.wellatia.dym.auth;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.community.CommandRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DymAuthRequest extends CommandRequest {

	private final String cmd = "dymAuth";
	private String token;
	private String userId;

	@Override
	protected void fillBody(JSONObject b) throws JSONException {
		b.put("Cmd", cmd);
		b.put("Token", token);
		b.put("UserId", userId);
	}

	@Override
	protected ApiResponse createResponse() {
		return new DymAuthResult();
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
