package com.wellatia.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by LoginActivity: WeChat's answer ("com.wellatia.weixin_auth_finished") goes to the
 * screen's Weixin login, and a finished login ("com.wellatia.ACTION_LOGIN") closes the screen with
 * result 7.
 */
class LoginStatusReceiver extends BroadcastReceiver {

	final LoginActivity activity;

	LoginStatusReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.wellatia.weixin_auth_finished".equals(action)) {
			if (activity.weixinAuth != null) {
				activity.weixinAuth.handleAuthResult(intent);
			}
		} else if ("com.wellatia.ACTION_LOGIN".equals(action)) {
			activity.finishWithSuccess();
		}
	}
}
