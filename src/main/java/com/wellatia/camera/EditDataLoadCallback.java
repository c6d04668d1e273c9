/*
 * Callback for one byte-backed entry in the sequential edit load chain. It stores the decoded
 * thumbnail, then asks the activity to load the next index.
 */
package com.wellatia.camera;

import android.graphics.Bitmap;

class EditDataLoadCallback implements ImageProcessCallback {
	final TakeMultiPictureForEditActivity activity;
	final int position;
	final int pageSize;
	final ImageData data;

	EditDataLoadCallback(TakeMultiPictureForEditActivity activity,
			ImageData data, int position, int pageSize) {
		this.activity = activity;
		this.data = data;
		this.position = position;
		this.pageSize = pageSize;
	}

	@Override
	public void onProcessingStarted() {
	}

	@Override
	public void onProcessed(byte[] newData, Bitmap bitmap) {
		if (bitmap != null) {
			TakeMultiPictureActivity.bitmaps.add(bitmap);
			activity.refreshThumbs();
			// The entry's original bytes are kept, not newData.
			TakeMultiPictureActivity.photoData.add(data.data);
		}
		// The chain advances even when decoding failed, so one bad image does not stop the rest.
		int newPosition = position + 1;
		TakeMultiPictureForEditActivity.loadNextImage(activity, newPosition, pageSize);
	}

}
