package com.wellatia.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by BindAccountActivity for "com.wellatia.ACTION_BIND_SUCCEED": once a QQ or Weibo
 * account is bound, the screen closes with result 6, as a skip does.
 */
class BindSucceedReceiver extends BroadcastReceiver {

	final BindAccountActivity activity;

	BindSucceedReceiver(BindAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finishWithSkip();
	}
}
