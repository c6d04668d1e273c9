/*
 * Handles one step of a sequential image upload for a new post. Each instance answers for one
 * image: a succeeded response stores the returned image id on that image's data. The callback then
 * asks the activity to upload the next index, or calls onUploadFinished once the index reaches
 * count.
 */
package com.wellatia.community;

import com.wellatia.camera.ImageData;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.community.UploadCommunityImageResponse;
import com.wellatia.image.ResultCallback;

import java.util.List;

class AddPostUploadCallback implements ResultCallback {

    final AddPostActivity activity;
    final ImageData imageData;
    final int index;
    final int count;
    final List imageList;

    AddPostUploadCallback(AddPostActivity activity, ImageData imageData, int index, int count,
            List imageList) {
        this.activity = activity;
        this.imageData = imageData;
        this.index = index;
        this.count = count;
        this.imageList = imageList;
    }

    @Override
    public void onResult(ApiResponse response) {
        // Once the activity is destroyed the chain stops here, and onUploadFinished is not called.
        if (!activity.isDestroyed()) {
            // A failed or null response leaves imageId unchanged but does not stop the chain; the
            // next image is still uploaded.
            if (response != null && response.isSucceeded()) {
                UploadCommunityImageResponse uploadResponse = (UploadCommunityImageResponse) response;
                String imageId = uploadResponse.getImageId();
                if (imageId != null) {
                    imageData.imageId = imageId;
                }
            }

            // Example: with count 3, the callback for index 2 computes next = 3, which is not
            // below count, so the upload finishes.
            int next = index + 1;
            if (next < count) {
                activity.uploadImageAt(imageList, next, count);
            } else {
                activity.onUploadFinished();
            }
        }
    }
}
