/*
 * On any broadcast it rebuilds the extra-contact section, resets resultRendered to false and then
 * reloads the data, in that order.
 */
package com.wellatia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后重新加载结果。
 * 
 */
class SafetyIndexReceiver extends BroadcastReceiver {
	/**
	 * 承载此控制器的Activity。
	 */
	final SafetyIndexActivity activity;

	SafetyIndexReceiver(SafetyIndexActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.setupMoreContact();
		activity.resultRendered = false;
		activity.loadData();
	}
}
