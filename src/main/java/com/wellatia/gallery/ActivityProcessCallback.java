/*
 * Receives the start and end of image processing on the main thread and drives the picker activity
 * from them. At start it shows the spinner. At the end it either stores the results in the
 * activity's static fields and finishes with RESULT_OK, or shows an error toast.
 */
package com.wellatia.gallery;

import android.app.Activity;

import com.wellatia.util.AppUtils;

import java.util.List;

class ActivityProcessCallback implements ProcessCallback {

    final AlbumListActivity activity;

    ActivityProcessCallback(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProcessStart() {
        activity.showProgress();
    }

    @Override
    public void onProcessDone(List images, List thumbnails) {
        // Skips all UI work once onDestroy has run, since processing can end after the activity is
        // gone.
        if (!activity.destroyed) {
            activity.hideProgress();
            // Both lists must be non-empty; if every selected image failed, the user gets the
            // error toast and stays on the picker.
            if (images != null && images.size() > 0 && thumbnails != null && thumbnails.size() > 0) {

                // 图片处理成功，把图片内容保存到内存同时通知原Activity获取图片内容
                AlbumListActivity.pendingImages = images;
                AlbumListActivity.pendingThumbnails = thumbnails;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                AppUtils.showShortToast(activity, "处理图片出错，请重试");
            }

        }
    }
}
