/*
 * Holds the state that the Weibo and QQ sign-in subclasses share, and runs the second half of
 * their flow. Once a subclass's SDK has authorized, the subclass calls openAuth, and the server
 * reply comes back to onResult, which hands it to LoginManager.completeAuth. Subclasses set
 * loggingIn and clear stopped when they start, and call fail when the SDK reports an error.
 */
package com.wellatia.data;

import android.app.Activity;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

/**
 * What the Weibo and QQ sign-ins share: their listeners, the logging-in and stopped flags, and
 * the server's openAuth with the account the SDK authorized.
 */
abstract class OpenAuthLogin implements ResultCallback {

	final Activity activity;
	private LoginMessageListener messageListener;
	private LoginProgressListener progressListener;
	private BindListener bindListener;
	/**
	 * True from the subclass's startLogin until a failure, a cancel, stop or the server reply;
	 * read through isLoggingIn.
	 */
	boolean loggingIn = false;
	/**
	 * Once set, fail and onResult return without effect until the subclass's startLogin clears it.
	 */
	boolean stopped = false;

	OpenAuthLogin(Activity activity) {
		this.activity = activity;
	}

	public void setMessageListener(LoginMessageListener messageListener) {
		this.messageListener = messageListener;
	}

	public void setProgressListener(LoginProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setBindListener(BindListener bindListener) {
		this.bindListener = bindListener;
	}

	public boolean isLoggingIn() {
		return loggingIn;
	}

	/**
	 * Nothing is reported after this.
	 */
	public void stop() {
		stopped = true;
		loggingIn = false;
	}

	/**
	 * The SDK did not authorize: shows the message, unless stopped.
	 */
	void fail(String message) {
		if (stopped) {
			return;
		}
		loggingIn = false;
		LoginManager.notifyMessage(messageListener, message);
	}

	/**
	 * Sends the authorized account to the server's openAuth with the given Source.
	 */
	void openAuth(String uid, String token, String source) {
		if (progressListener != null) {
			progressListener.onStart();
		}
		ApiRequests.sendCommunityTriple(uid, token, source, this);
	}

	@Override
	public void onResult(ApiResponse response) {
		if (stopped) {
			return;
		}
		// loggingIn is cleared here only when the reply arrives while not stopped; otherwise stop
		// has already cleared it.
		loggingIn = false;
		if (progressListener != null) {
			progressListener.onEnd();
		}
		LoginManager.completeAuth(activity, response, messageListener, bindListener);
	}
}
