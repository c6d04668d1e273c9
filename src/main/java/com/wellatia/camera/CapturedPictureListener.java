/*
 * Main-thread receiver for a captured photo's processing. It shows loading when work starts. On
 * success it stores the thumbnail in the shared list and hands the bytes to the activity;
 * otherwise it shows an error toast.
 */
package com.wellatia.camera;

import android.graphics.Bitmap;

import com.wellatia.util.AppUtils;

class CapturedPictureListener implements ImageProcessCallback {
	final TakeMultiPictureActivity activity;

	CapturedPictureListener(TakeMultiPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProcessingStarted() {
		activity.showLoading();
	}

	@Override
	public void onProcessed(byte[] data, Bitmap bitmap) {
		// Results that arrive after the page is destroyed are dropped.
		if (activity.isPageDestroyed()) {
			return;
		}
		activity.capturing = false;
		activity.hideLoading();
		if (data != null && bitmap != null) {
			TakeMultiPictureActivity.bitmaps.add(bitmap);
			activity.refreshThumbs();
			activity.addPhoto(data);
		} else {
			AppUtils.showShortToast(activity, "处理照片出错");
		}
	}

}
