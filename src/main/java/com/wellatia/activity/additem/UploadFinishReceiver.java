/*
 * Handles two broadcast actions for the second publish step. The publish-succeeded action finishes
 * it. The upload-finished action resumes a publish that was waiting, but only while
 * usePendingPictures is set.
 */
package com.wellatia.activity.additem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "com.wellatia.add_item_succeed" closes the second step. "com.wellatia.upload_image_finish"
 * publishes with the pictures the first step uploaded, when publishing was waiting for them.
 */
class UploadFinishReceiver extends BroadcastReceiver {
	final AddItemSecondActivity activity;

	UploadFinishReceiver(AddItemSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.wellatia.add_item_succeed".equals(action)) {
			activity.finish();
		} else if ("com.wellatia.upload_image_finish".equals(action) && activity.usePendingPictures) {
			// The flag is cleared before publishing, so a repeated upload-finished broadcast
			// cannot publish a second time.
			activity.usePendingPictures = false;
			activity.hideLoading();
			activity.publishWithPictures();
		}
	}
}
