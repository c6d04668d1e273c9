/*
 * Camera autofocus callback that sets focusPending on TakePictureActivity whenever a focus attempt
 * ends, whether or not it succeeded.
 */
package com.wellatia.activity.additem;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {

	final TakePictureActivity activity;

	AutoFocusListener(TakePictureActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		activity.focusPending = true;
	}

}
