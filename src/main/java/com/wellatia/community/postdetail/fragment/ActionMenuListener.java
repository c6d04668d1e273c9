/*
 * Forwards the reply dialog's three events to the owning fragment: submitted text starts
 * publishing, a photo request opens image picking, and selecting a picture removes the image at
 * that index.
 */
package com.wellatia.community.postdetail.fragment;

import com.wellatia.widget.ReplyPicturesListener;

/**
 * 交互菜单回调.
 *
 */
class ActionMenuListener implements ReplyPicturesListener {
     final PostDetailListFragment fragment;

    ActionMenuListener(PostDetailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReplySubmitted(String content) {
        fragment.startPublish(content);
    }

    @Override
    public void onPhotoRequested() {
        fragment.pickImages();
    }

    @Override
    public void onPictureSelected(int index) {
        fragment.removeImage(index);
    }
}
