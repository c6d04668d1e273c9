/*
 * Runnable whose effects happen only if the activity is still alive when it runs. On a destroyed
 * activity it neither hides the loading indicator nor shows the toast.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.util.AppUtils;

/**
 * 发布成功后隐藏进度并提示分享。
 */
class PublishSuccessToast implements Runnable {

    final ItemDetailNewActivity activity;

    PublishSuccessToast(ItemDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isDestroyed()) {
            activity.hideLoading();
            AppUtils.showLongToast(activity, "发布成功~分享到微信朋友圈，成交更迅速~");
        }
    }

}
