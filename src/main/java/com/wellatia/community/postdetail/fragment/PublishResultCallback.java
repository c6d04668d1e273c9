/*
 * Receives the result of sending a reply and ignores it once the fragment is detached. It closes
 * the progress dialog first, then on success runs onPostSuccess to clear the dialog and pictures
 * and refresh; otherwise it reports the failure.
 */
package com.wellatia.community.postdetail.fragment;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

/**
 * 发表回复的回调.
 *
 */
class PublishResultCallback implements ResultCallback {
    final PostDetailListFragment fragment;

    PublishResultCallback(PostDetailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (!fragment.detached) {
            fragment.dismissProgress();
            if (response != null && response.isSucceeded()) {
                fragment.onPostSuccess();
            } else {
                fragment.onLoadFailed(response);
            }
        }
    }
}
