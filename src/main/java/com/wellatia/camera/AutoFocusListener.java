/*
 * Autofocus callback that sets the activity's autoFocusEnabled flag to true when focusing ends,
 * whether or not it succeeded.
 */
package com.wellatia.camera;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
	final TakeMultiPictureActivity activity;

	AutoFocusListener(TakeMultiPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		activity.autoFocusEnabled = true;
	}
}
