/*
 * Capture callback that passes the picture bytes to the activity for background processing and
 * restarts the preview, which the camera stops after taking a picture.
 */
package com.wellatia.camera;

import android.hardware.Camera;

class PictureTakenCallback implements Camera.PictureCallback {
	final TakeMultiPictureActivity activity;

	PictureTakenCallback(TakeMultiPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		activity.processPhotoAsync(data);
		activity.camera.startPreview();
	}
}
