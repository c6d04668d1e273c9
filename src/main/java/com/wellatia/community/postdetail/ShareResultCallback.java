/*
 * Reports the outcome of a share request in the same way as the report callback. When the activity
 * is alive, it hides the loading indicator and then shows either a success toast or the failure
 * message.
 */
package com.wellatia.community.postdetail;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class ShareResultCallback implements ResultCallback {
    final PostDetailActivity activity;

    ShareResultCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse result) {
        // The request may finish after the screen closes, so a destroyed activity gets no toast
        // and no loading change.
        if (activity.isDestroyed()) {
            return;
        }
        activity.hideLoading();
        if (result != null && result.isSucceeded()) {
            AppUtils.showShortToast(activity.getContext(), "分享成功~");
        } else {
            // A failed share or report leaves the post open.
            AppUtils.showShortToast(activity.getContext(),
                    result != null ? result.getMessage() : "没有获取到数据，网络好像出问题了？");
        }
    }
}
