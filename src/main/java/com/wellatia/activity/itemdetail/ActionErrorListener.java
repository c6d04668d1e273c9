/*
 * Turns a finished item-detail request into user feedback. When the response arrives, it hides the
 * loading indicator and shows the server's message, or a no-data toast if nothing came back.
 */
package com.wellatia.activity.itemdetail;

import android.content.Context;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class ActionErrorListener implements ResultCallback {

    final ItemDetailActivity activity;

    ActionErrorListener(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse value) {
        // A destroyed activity can no longer show toasts or change its views, so a late callback
        // returns here and does nothing.
        if (activity.isDestroyed()) {
            return;
        }

        activity.hideLoading();

        if (value != null) {
            AppUtils.showLongToast(activity, value.getMessage());

        } else {
            AppUtils.showNoDataToast((Context) activity);
        }
    }

}
