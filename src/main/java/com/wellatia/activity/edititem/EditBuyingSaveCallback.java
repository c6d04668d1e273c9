/*
 * Handles the save response for a buying edit. On success it toasts and returns the result;
 * otherwise it toasts the server message, or a no-data notice when there is no response.
 */
package com.wellatia.activity.edititem;

import android.content.Context;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class EditBuyingSaveCallback implements ResultCallback {
    final EditBuyingItemActivity activity;

    EditBuyingSaveCallback(final EditBuyingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (activity.isDestroyed())
            return;

        // Cleared before branching, so another submit is allowed after any outcome, including
        // failure.
        activity.submitting = false;
        activity.hideLoading();

        if (response != null) {
            if (response.isSucceeded()) {
                AppUtils.showShortToast(activity, "修改成功");

                activity.returnResult();
            } else {
                AppUtils.showShortToast(activity, response.getMessage());
            }
        } else {
            AppUtils.showNoDataToast((Context) activity);
        }
    }
}
