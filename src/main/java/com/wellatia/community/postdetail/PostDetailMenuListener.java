/*
 * Receives the choices made in the post menu and forwards each one to a method of
 * PostDetailActivity. Copy-to-clipboard is handled here: it copies the URL of the post the
 * activity holds and confirms with a short toast.
 */
package com.wellatia.community.postdetail;

import com.wellatia.util.AppUtils;
import com.wellatia.widget.PostMenuCallback;

class PostDetailMenuListener implements PostMenuCallback {

    final PostDetailActivity activity;

    PostDetailMenuListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void shareToWeibo() {
        activity.shareToWeibo();
    }

    @Override
    public void shareToWeixin() {
        activity.shareToWeiboWithoutImage();
    }

    @Override
    public void shareToTimeline() {
        activity.shareToWeiboWithImage();
    }

    @Override
    public void shareToQQ() {
        activity.shareToSns();
    }

    @Override
    public void shareToQzone() {
        activity.shareToQq();
    }

    @Override
    public void copyToClipboard() {
        // Needs activity.postDetail to be set already, because the URL is read from it without a
        // null check.
        AppUtils.copyToClipboard(activity.getContext(), activity.postDetail.getUrl());
        AppUtils.showShortToast(activity.getContext(), "拷贝成功~");
    }

    @Override
    public void shareBySms() {
        activity.copyShareLink();
    }
}
