/*
 * Turns the QQ SDK's outcome for a share to QQ friends into a short toast on the activity's
 * context, for cancel, success or failure.
 */
package com.wellatia.community.postdetail;

import com.wellatia.util.AppUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
    final PostDetailActivity activity;

    QqShareListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        AppUtils.showShortToast(activity.getContext(), "已取消分享");
    }

    @Override
    public void onComplete(Object arg0) {
        // The result object is not read; any completion counts as success.
        AppUtils.showShortToast(activity.getContext(), "已成功的分享给QQ好友~");
    }

    @Override
    public void onError(UiError arg0) {
        AppUtils.showShortToast(activity.getContext(), "分享给QQ好友失败~");
    }
}
