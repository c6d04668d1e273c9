/*
 * Builds a DymAuthRequest from the token and user id, attaches the callback as its listener, and
 * dispatches it.
 */
package com.wellatia.dym.activity;

import com.wellatia.dym.auth.DymAuthRequest;
import com.wellatia.image.ResultCallback;

public class DymAuthHelper {

	public static void login(String token, String userId, ResultCallback callback) {
		final DymAuthRequest request = new DymAuthRequest();
		request.setToken(token);
		request.setUserId(userId);
		request.setListener(callback);
		request.dispatch();
	}

}
