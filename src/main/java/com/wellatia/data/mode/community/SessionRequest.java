/*
 * Extends the base request JSON with the current session id from UserSession, adding SessionId
 * only when one exists; the value read is also kept in sessionId and refreshed on each build.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.UserSession;
import com.wellatia.data.mode.RequestBase;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionRequest extends RequestBase {

	private String sessionId;

	public static SessionRequest create() {
		return new SessionRequest();
	}

	@Override
	public JSONObject buildBaseJson() {
		JSONObject data = super.buildBaseJson();
		try {
			sessionId = UserSession.getSessionId();
			if (sessionId != null) {
				data.put("SessionId", sessionId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

}
