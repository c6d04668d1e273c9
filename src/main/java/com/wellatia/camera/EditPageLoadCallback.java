/*
 * Callback for one url-backed entry in the sequential edit load chain. On success it stores the
 * thumbnail and the downloaded bytes in the shared lists, then loads the next index.
 */
package com.wellatia.camera;

import android.graphics.Bitmap;

class EditPageLoadCallback implements ImageProcessCallback {
	final TakeMultiPictureForEditActivity activity;
	final int position;
	final int pageSize;

	EditPageLoadCallback(TakeMultiPictureForEditActivity activity,
			int position, int pageSize) {
		this.activity = activity;
		this.position = position;
		this.pageSize = pageSize;
	}

	@Override
	public void onProcessingStarted() {
	}

	@Override
	public void onProcessed(byte[] data, Bitmap bitmap) {
		// Once the page is destroyed the chain stops here.
		if (activity.isPageDestroyed()) {
			return;
		}
		if (data != null && bitmap != null) {
			TakeMultiPictureActivity.bitmaps.add(bitmap);
			activity.refreshThumbs();
			TakeMultiPictureActivity.photoData.add(data);
		} else if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		int newPosition = position + 1;
		TakeMultiPictureForEditActivity.loadNextImage(activity, newPosition, pageSize);
	}

}
