/*
 * Handles one step of a sequential image upload while editing a post. A succeeded response stores
 * the returned image id on the image data and logs it. The activity is then asked to upload the
 * next index, or is told the upload is finished when the index reaches count.
 */
package com.wellatia.community;

import com.wellatia.camera.ImageData;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.community.UploadCommunityImageResponse;
import com.wellatia.image.ResultCallback;

import java.util.List;

class EditPostUploadCallback implements ResultCallback {

    final EditPostActivity activity;
    final ImageData imageData;
    final int index;
    final int count;
    final List imageList;

    EditPostUploadCallback(EditPostActivity activity, ImageData imageData, int index, int count,
            List imageList) {
        this.activity = activity;
        this.imageData = imageData;
        this.index = index;
        this.count = count;
        this.imageList = imageList;
    }

    @Override
    public void onResult(ApiResponse response) {
        // After the activity is destroyed the chain ends here without onUploadFinished.
        if (!activity.isDestroyed()) {
            // Failure or a null response leaves the image's id as it was but still advances to the
            // next image.
            if (response != null && response.isSucceeded()) {
                UploadCommunityImageResponse uploadResponse = (UploadCommunityImageResponse) response;
                String imageId = uploadResponse.getImageId();
                if (imageId != null) {
                    imageData.imageId = imageId;
                    activity.logDebug("Upload an image succeed, the image id is:" + imageId);
                }
            }

            // Example: with count 2, index 0 gives next 1 and uploads again; index 1 gives next 2
            // and finishes.
            int next = index + 1;
            if (next < count) {
                activity.uploadImageAt(imageList, next, count);
            } else {
                activity.onUploadFinished();
            }
        }
    }

}
