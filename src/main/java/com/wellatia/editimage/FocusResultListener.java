/*
 * Applies a focus result to the activity, then hides loading and returns to the main screen
 * whether or not the result was usable.
 */
package com.wellatia.editimage;

import android.graphics.Bitmap;

import com.wellatia.util.AppUtils;

class FocusResultListener implements BitmapListener {
    final EditImageActivity activity;

    FocusResultListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap result) {
        // A null or recycled result shows a failure toast and keeps the current activity bitmap.
        if (result == null || result.isRecycled())
            AppUtils.showShortToast(activity.getContext(), "聚焦失败");
        else {
            // The old bitmap goes to postBitmap before its reference is overwritten; otherwise the
            // activity would lose it.
            activity.postBitmap(activity.bitmap);
            activity.bitmap = result;
        }

        activity.hideLoading();
        activity.returnToMain();
    }
}
