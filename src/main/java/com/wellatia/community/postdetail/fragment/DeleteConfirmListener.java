/*
 * Handles the delete confirmation dialog: both buttons dismiss it, and only the right button then
 * asks the fragment to delete the post, after the dismissal.
 */
package com.wellatia.community.postdetail.fragment;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

/**
 * 删除回调.
 *
 */
class DeleteConfirmListener implements DialogButtonListener {
     final PostDetailListFragment fragment;

    DeleteConfirmListener(PostDetailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        dialog.dismiss();
        fragment.deletePost();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
    }
}
