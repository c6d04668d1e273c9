/*
 * A callback pair for ProfilePresenter; an implementer that edits the profile must do so within
 * onProfileLoaded, before that call returns.
 */
package com.wellatia.data;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.Profile;

/**
 * Used by ProfilePresenter: onProfileLoaded lets the listener change the loaded profile before it
 * is saved; onProfileFailed then receives the reply of the save (or of the failed load), which may
 * be null or a success.
 */
public interface ProfilePresenterListener {
	public void onProfileLoaded(Profile profile);

	public void onProfileFailed(ApiResponse response);
}
