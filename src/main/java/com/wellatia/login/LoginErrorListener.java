/*
 * Shows each login error message as a short toast. A null message is skipped, so callers may pass
 * null and nothing appears.
 */
package com.wellatia.login;

import com.wellatia.data.LoginMessageListener;
import com.wellatia.util.AppUtils;

class LoginErrorListener implements LoginMessageListener {

	final LoginActivity activity;
	LoginErrorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(String error) {
		if (null != error) {
			AppUtils.showShortToast(activity.getContext(), error);
		}
	}

}
