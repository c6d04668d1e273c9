/*
 * Handles the result of loading a post for PostDetailActivity. When the result arrives it hides
 * the loading indicator and then hands the response to either the success handler or the failure
 * handler.
 */
package com.wellatia.community.postdetail;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class PostDetailResultCallback implements ResultCallback {

    final PostDetailActivity activity;

    PostDetailResultCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse result) {
        // The response can arrive after the activity is destroyed, and returning here keeps it
        // from touching the views of a screen that is gone.
        if (activity.isDestroyed()) {
            return;
        }
        activity.hideLoading();
        if (result != null && result.isSucceeded()) {
            activity.onItemLoaded(result);
        } else {
            // A null result also counts as a failure and reaches onPostLoadFailed as null.
            activity.onPostLoadFailed(result);
        }
    }
}
