/*
 * onReceive does not read the intent's action, so the filter used when this receiver is registered
 * alone decides which broadcasts finish the activity.
 */
package com.wellatia.camera;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the picture screen it was built with once an item has been published
 * ("com.wellatia.add_item_succeed").
 */
public class AddItemSucceedReceiver extends BroadcastReceiver {
	private final Activity activity;

	public AddItemSucceedReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
