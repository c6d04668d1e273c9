/*
 * Receives the post-detail reply. If the activity is still alive, it hides loading and passes the
 * response to onPostLoaded on success or to onPostLoadFailed otherwise.
 */
package com.wellatia.community.postdetail;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class PostDetailDataCallback implements ResultCallback {
    final PostDetailActivity activity;

    PostDetailDataCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse response) {
        // A reply that arrives after destruction is dropped, so no view or fragment work runs on a
        // dead screen.
        if (!activity.isPageDestroyed()) {

            activity.hideLoading();
            if (response != null && response.isSucceeded()) {
                activity.onPostLoaded(response);
            } else {
                activity.onPostLoadFailed(response);
            }
        }
    }
}
