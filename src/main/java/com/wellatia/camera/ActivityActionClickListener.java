/*
 * Click handler that asks the owning camera activity to switch cameras each time the attached view
 * is tapped.
 */
package com.wellatia.camera;

import android.view.View;

class ActivityActionClickListener implements View.OnClickListener {
	final TakeMultiPictureActivity activity;

	ActivityActionClickListener(TakeMultiPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.switchCamera();
	}
}
