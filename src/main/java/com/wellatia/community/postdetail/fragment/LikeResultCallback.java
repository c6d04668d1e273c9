/*
 * Receives the result of a like toggle for the fragment and does nothing once the fragment's
 * detached flag is set. On success it reloads the detail with progress and calls showResult;
 * otherwise the response, possibly null, goes to onLoadFailed.
 */
package com.wellatia.community.postdetail.fragment;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

/**
 * 点赞结果回调.
 *
 */
class LikeResultCallback implements ResultCallback {
    final PostDetailListFragment fragment;

    LikeResultCallback(PostDetailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (!fragment.detached) {
            if (response != null && response.isSucceeded()) {
                // Passed as true, so loadDetail calls hideProgress before requesting.
                final boolean refreshProgress = true;
                fragment.loadDetail(refreshProgress);
                fragment.showResult(true, null);
            } else {
                fragment.onLoadFailed(response);
            }
        }
    }
}
