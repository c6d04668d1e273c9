/*
 * Handles the save response for a selling edit. On success it toasts, finishes with a result and
 * clears the shared edit-image list. Otherwise it toasts the server message, or a no-data notice
 * when there is no response.
 */
package com.wellatia.activity.edititem;

import android.content.Context;

import com.wellatia.camera.TakeMultiPictureForEditActivity;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class EditSellingSaveCallback implements ResultCallback {
    final EditSellingItemActivity activity;

    EditSellingSaveCallback(final EditSellingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (activity.isDestroyed())
            return;

        // Cleared before branching, so the user can submit again after any outcome.
        activity.submitting = false;
        activity.hideLoading();

        if (response != null) {
            if (response.isSucceeded()) {
                AppUtils.showShortToast(activity, "修改成功");

                activity.finishWithResult();

                // The shared edit images are cleared only after success, so a failed save leaves
                // them in place.
                TakeMultiPictureForEditActivity.clearEditImages();
            } else {
                AppUtils.showShortToast(activity, response.getMessage());
            }
        } else {
            AppUtils.showNoDataToast((Context) activity);
        }
    }
}
