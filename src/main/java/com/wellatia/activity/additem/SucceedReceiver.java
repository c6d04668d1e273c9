/*
 * Broadcast receiver that finishes the AddItemFirstActivity it was built with on every broadcast
 * it gets, whichever action was registered.
 */
package com.wellatia.activity.additem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the first publish step once the item has been published. Registered for "com.wellatia.add_item_succeed".
 */
class SucceedReceiver extends BroadcastReceiver {
	final AddItemFirstActivity activity;

	SucceedReceiver(AddItemFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
