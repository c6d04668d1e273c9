/*
 * Reports the outcome of a report request to the user. If the activity is still alive, it hides
 * the loading indicator and shows a success toast, or a failure toast with the server's message.
 */
package com.wellatia.community.postdetail;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class ReportResultCallback implements ResultCallback {
    final PostDetailActivity activity;

    ReportResultCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse result) {
        // Skips all UI work once the activity is destroyed, because the callback may fire late.
        if (activity.isDestroyed()) {
            return;
        }
        activity.hideLoading();
        if (result != null && result.isSucceeded()) {
            AppUtils.showShortToast(activity.getContext(), "举报成功~");
        } else {
            // A failed share or report leaves the post open.
            AppUtils.showShortToast(activity.getContext(),
                    result != null ? result.getMessage() : "没有获取到数据，网络好像出问题了？");
        }
    }
}
