/*
 * Broadcast receiver that finishes the TakePictureActivity it was built with on every broadcast it
 * gets; which actions reach it depends on how it is registered.
 */
package com.wellatia.activity.additem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the camera once the item has been published. Registered for "com.wellatia.add_item_succeed".
 */
class AddItemSucceedReceiver extends BroadcastReceiver {
	final TakePictureActivity activity;

	AddItemSucceedReceiver(TakePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
