/*
 * Chains two requests. load fetches the profile with the session id; onResult gives the profile to
 * the listener and then sends it with setProfile, whose reply goes through SaveCallback.
 */
package com.wellatia.data;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.ProfileResult;
import com.wellatia.image.ResultCallback;

/**
 * Loads my profile, lets the listener change it and saves it back (setProfile). The listener gets
 * the reply of the save, or of the load when that failed.
 */
public class ProfilePresenter implements ResultCallback {

	private ProfilePresenterListener listener;

	public void setListener(ProfilePresenterListener listener) {
		this.listener = listener;
	}

	public void load() {
		ApiRequests.sendNoArgRequest(UserSession.getSessionId(), this);
	}

	@Override
	public void onResult(ApiResponse response) {
		Profile profile = null;
		if (response != null && response.isSucceeded() && response instanceof ProfileResult) {
			profile = ((ProfileResult) response).getProfile();
		}
		// A null reply, a failed reply and a ProfileResult without a profile all end here, and
		// nothing is saved.
		if (profile == null) {
			if (listener != null) {
				listener.onProfileFailed(response);
			}
			return;
		}
		if (listener != null) {
			// The listener is called before sendProfile, so any change it makes to this profile
			// object is included in the save.
			listener.onProfileLoaded(profile);
		}
		ApiRequests.sendProfile(profile, new SaveCallback());
	}

	/**
	 * A separate callback, so the save reply does not re-enter onResult and start another save.
	 */
	private class SaveCallback implements ResultCallback {
		@Override
		public void onResult(ApiResponse response) {
			if (listener != null) {
				listener.onProfileFailed(response);
			}
		}
	}
}
