/*
 * Routes the result of submitting a new post back to the add-post activity, closing its progress
 * indicator first; nothing happens once the activity is destroyed.
 */
package com.wellatia.community;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class AddPostSubmitCallback implements ResultCallback {

    final AddPostActivity activity;

    AddPostSubmitCallback(AddPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (!activity.isDestroyed()) {
            activity.dismissProgress();

            // A null response counts as a failure, so onPostFailure may receive null.
            if (response != null && response.isSucceeded()) {
                activity.onPostSuccess(response);
            } else {
                activity.onPostFailure(response);
            }
        }
    }

}
