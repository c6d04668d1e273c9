/*
 * Sends the profile request with the session id and turns the reply into a single onProfile call.
 */
package com.wellatia.data;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ProfileResult;
import com.wellatia.image.ResultCallback;

/**
 * Loads my profile (getProfile) and hands it to the ProfileCallback, or null when it could not be
 * loaded.
 */
public class ProfileManager implements ResultCallback {

	private ProfileCallback listener;

	public void setListener(ProfileCallback listener) {
		this.listener = listener;
	}

	public void requestProfile() {
		ApiRequests.sendNoArgRequest(UserSession.getSessionId(), this);
	}

	@Override
	public void onResult(ApiResponse response) {
		// Without a listener the reply is dropped.
		if (listener == null) {
			return;
		}
		// Anything other than a succeeded ProfileResult, including a null reply, is reported as a
		// null profile, so the callback cannot tell a network error from a server error.
		if (response != null && response.isSucceeded() && response instanceof ProfileResult) {
			listener.onProfile(((ProfileResult) response).getProfile());
		} else {
			listener.onProfile(null);
		}
	}
}
