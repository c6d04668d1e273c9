/*
 * Handles one upload result in AddItemSecondActivity's one-after-another image upload, and is
 * ignored once the activity is destroyed. Each returned image ID is appended to urls. That same
 * list is passed down the chain, so every later step sees the earlier IDs.
 */
package com.wellatia.activity.additem;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.UploadImageResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

import java.util.List;

class SecondUploadCallback implements ResultCallback {
	final AddItemSecondActivity activity;
	final List urls;
	final int index;
	final int total;
	final List loadedImages;
	
	SecondUploadCallback(AddItemSecondActivity activity, List urls, int index, int total,
			List loadedImages) {
		this.activity = activity;
		this.urls = urls;
		this.index = index;
		this.total = total;
		this.loadedImages = loadedImages;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (!activity.isDestroyed()) {

			activity.hideLoading();

			if (response != null && response.isSucceeded()) {
				String imageId = ((UploadImageResponse) response).getImageId();
				if (imageId != null) {
					urls.add(imageId);
				}
			}

			// After the last index, the item is submitted if any upload succeeded. With 3 images
			// and one ID, submitItem gets a one-element list; with none, the user sees a toast and
			// publishing is cleared.
			int next = index + 1;
			if (next < total) {
				activity.uploadPictureAt(urls, loadedImages, next, total);
			} else if (urls.size() > 0) {
				activity.submitItem(urls);
			} else {
				AppUtils.showShortToast(activity, "上传照片失败，请重试~");
				activity.publishing = false;
			}

		}
	}
}
