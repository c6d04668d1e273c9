/*
 * Camera picture callback that passes the image bytes to TakePictureActivity.onPictureTaken and
 * clears isCapturing only after that call returns.
 */
package com.wellatia.activity.additem;

import android.hardware.Camera;

class PictureTakenListener implements Camera.PictureCallback {

	final TakePictureActivity activity;

	PictureTakenListener(TakePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		activity.onPictureTaken(data, camera);
		activity.isCapturing = false;
	}

}
