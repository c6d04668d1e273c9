/*
 * Uploads a selling edit's pictures one at a time. Each callback records the returned id on its
 * ImageData, then starts the upload at index + 1 until count is reached. The last callback clears
 * imagesUploading. If a submit is waiting, it sends the edit request with the pending fields when
 * hasUploadedImages is true, or else stops with a toast.
 */
package com.wellatia.activity.edititem;

import com.wellatia.camera.ImageData;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.UploadImageResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

import java.util.List;

class EditSellingUploadCallback implements ResultCallback {
    final EditSellingItemActivity activity;
    /**
     * The picture this upload belongs to; its imageId is written only when the upload succeeds
     * with an id.
     */
    final ImageData image;
    /**
     * Zero-based position of this upload in list; count is how many entries of list the chain
     * covers.
     */
    final int index;
    final int count;
    final List list;

    EditSellingUploadCallback(final EditSellingItemActivity activity, final ImageData image,
                              final int index, final int count, final List list) {
        this.activity = activity;
        this.image = image;
        this.index = index;
        this.count = count;
        this.list = list;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (activity.isDestroyed())
            return;

        // 获取图片id
        if (response != null && response.isSucceeded()) {
            UploadImageResponse resp = (UploadImageResponse) response;
            String imageId = resp.getImageId();
            // A failed or id-less upload leaves imageId unset. The chain still continues, and
            // hasUploadedImages decides the outcome at the end.
            if (imageId != null) {
                image.imageId = imageId;
            }
        }

        // For example, with count 3 the callbacks for index 0 and 1 start uploads 1 and 2, and the
        // callback for index 2 ends the chain.
        int nextIndex = index + 1;
        if (nextIndex < count) {
            // 逐张上传
            activity.uploadImageAt(list, nextIndex, count);
        } else {
            // 清理标记
            activity.imagesUploading = false;

            // With no submit waiting, the chain only clears the uploading flag and sends nothing.
            if (activity.submitPending) {
                if (activity.hasUploadedImages()) {
                    // 所有图片都上传完毕后，发送编辑请求
                    activity.sendEditRequest(activity.pendingName, activity.pendingPrice,
                            activity.pendingDays, activity.pendingCondition, activity.pendingNeedShipping,
                            activity.pendingCanSwap, true);
                } else {
                    // On this path no request follows, so submitting and loading are cleared here.
                    activity.submitting = false;

                    activity.hideLoading();

                    AppUtils.showShortToast(activity.getContext(), "上传图片失败，请重试~");
                }

                // Reset after either branch, so the waiting submit is handled once.
                activity.submitPending = false;
            }
        }
    }
}
