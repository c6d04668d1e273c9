/*
 * Turns the QQ SDK's outcome for a Qzone share into a short toast on the activity's context, for
 * cancel, success or failure.
 */
package com.wellatia.community.postdetail;

import com.wellatia.util.AppUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QzoneShareListener implements IUiListener {
    final PostDetailActivity activity;

    QzoneShareListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        AppUtils.showShortToast(activity.getContext(), "已取消分享");
    }

    @Override
    public void onComplete(Object arg0) {
        AppUtils.showShortToast(activity.getContext(), "已成功的分享到QQ空间~");
    }

    @Override
    public void onError(UiError arg0) {
        // The UiError detail is not shown; every error gets the same message.
        AppUtils.showShortToast(activity.getContext(), "分享给QQ空间失败~");
    }
}
