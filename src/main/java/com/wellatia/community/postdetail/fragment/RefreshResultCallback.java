/*
 * Receives a reloaded post detail unless the fragment is detached. It calls showResult(true, null)
 * only when the load was started with progress, then passes a successful response to
 * onDetailLoaded; failed or null responses are dropped without a message.
 */
package com.wellatia.community.postdetail.fragment;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

/**
 * 刷新页面后的回调.
 *
 */
class RefreshResultCallback implements ResultCallback {
    final PostDetailListFragment fragment;
    /**
     * Mirrors the showProgress argument given to loadDetail.
     */
    final boolean withProgress;

    RefreshResultCallback(PostDetailListFragment fragment,
            boolean withProgress) {
        this.fragment = fragment;
        this.withProgress = withProgress;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (!fragment.detached) {
            if (withProgress) {
                fragment.showResult(true, null);
            }
            if (response != null && response.isSucceeded()) {
                fragment.onDetailLoaded(response);
            }
        }
    }
}
