/*
 * Handles one image upload result in a chain driven by AddItemFirstActivity, where this callback
 * covers index out of total. Returned image IDs are added to the static pendingPictures list,
 * which is created with room for 4 on first use. Then the activity is asked to load the next
 * index.
 */
package com.wellatia.activity.additem;

import android.content.Intent;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.UploadImageResponse;
import com.wellatia.image.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class ImageUploadCallback implements ResultCallback {

	final AddItemFirstActivity activity;
	final int index;
	final int total;
	final List imageUrls;
	
	ImageUploadCallback(AddItemFirstActivity activity, 
			int index, int total, List imageUrls) {
		this.activity = activity;
		this.index = index;
		this.total = total;
		this.imageUrls = imageUrls;
	}
	
	@Override
	public void onResult(ApiResponse response) {
		// If the activity is gone, the chain stops here and the shared static state is cleared.
		if (activity.isDestroyed()) {
			AddItemFirstActivity.picturesLoaded = false;
			AddItemFirstActivity.pendingPictures = null;
		} else {
			if (response != null && response.isSucceeded()) {
				String imgId = ((UploadImageResponse) response).getImageId();
				if (imgId != null) {
					if (AddItemFirstActivity.pendingPictures == null) {
						AddItemFirstActivity.pendingPictures = new ArrayList(4);
					}
					AddItemFirstActivity.pendingPictures.add(imgId);
				}
			}

			// Failed uploads are skipped, not retried; with total 3 and index 2, next is 3, so the
			// chain ends and a submitted item gets the finish broadcast.
			int next = index + 1;
			if (next < total) {
				activity.loadPictureAt(imageUrls, next, total);
			} else {
				AddItemFirstActivity.picturesLoaded = false;

				if (activity.submitted) {
					Intent intent = new Intent("com.wellatia.upload_image_finish");
					activity.sendBroadcast(intent);
				}
			}
		}
		
	}

}
