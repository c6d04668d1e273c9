/*
 * Handles the image-upload response for a buying edit. A returned image id is stored and leads
 * straight into saveItem with the activity's name, price and valid days. A failed response, a
 * missing response or a missing id each ends the submission with a toast.
 */
package com.wellatia.activity.edititem;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.UploadImageResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class EditBuyingUploadCallback implements ResultCallback {
    final EditBuyingItemActivity activity;

    EditBuyingUploadCallback(final EditBuyingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (activity.isDestroyed())
            return;

        // Loading is hidden on every outcome, even when the save follows at once.
        activity.hideLoading();

        if (response != null && response.isSucceeded()) {
            // 获取上传后的id
            UploadImageResponse resp = (UploadImageResponse) response;
            String imageId = resp.getImageId();
            if (imageId != null) {
                activity.uploadedImageUrl = imageId;
                // 提交编辑
                activity.saveItem(activity.itemName, activity.price, activity.validDays);
            } else {
                // Every failure branch clears submitting so the user can submit again; only the
                // success path leaves it set while saveItem runs.
                activity.submitting = false;

                // 提示用户上传图片失败
                AppUtils.showShortToast(activity.getContext(), "上传图片失败，请重试~");
            }
        } else {
            if (response != null) {
                activity.submitting = false;

                // A failed response has its server message shown; the null case below gets a
                // network hint instead.
                AppUtils.showShortToast(activity.getContext(), response.getMessage());
            } else {
                activity.submitting = false;

                // 提示用户上传图片失败
                AppUtils.showShortToast(activity.getContext(), "上传图片失败，请检查网络配置~");
            }
        }
    }
}
