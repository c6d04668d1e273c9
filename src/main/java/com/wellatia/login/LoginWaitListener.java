/*
 * Ties login progress to the activity: onStart shows its progress display with a fixed message and
 * onEnd hides it.
 */
package com.wellatia.login;

import com.wellatia.data.LoginProgressListener;

class LoginWaitListener implements LoginProgressListener {

	final LoginActivity activity;
	LoginWaitListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgress("正在登录，请稍后...");
	}

	@Override
	public void onEnd() {
		activity.hideProgress();
	}

}
