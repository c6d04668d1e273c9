package com.wellatia.community.postdetail;

import com.wellatia.util.AppUtils;
import com.wellatia.widget.PostMenuCallback;

class PostDetailMenuListener implements PostMenuCallback {

    final PostDetailActivity activity;

    PostDetailMenuListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdit() {
        activity.shareToWeibo();
    }

    @Override
    public void onComplain() {
        activity.shareToWeiboWithoutImage();
    }

    @Override
    public void onBlock() {
        activity.shareToWeiboWithImage();
    }

    @Override
    public void onShare() {
        activity.share();
    }

    @Override
    public void onDelete() {
        activity.shareToQq();
    }

    @Override
    public void onCopyLink() {
        // Reads activity.postDetail with no null check, so a post detail must already be loaded
        // before this menu item is used.
        AppUtils.copyToClipboard(activity.getContext(), activity.postDetail.getUrl());
        AppUtils.showShortToast(activity.getContext(), "拷贝成功~");
    }

    @Override
    public void onViewDetails() {
        activity.copyShareLink();
    }
}
