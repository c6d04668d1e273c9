/*
 * Handles the two buttons of a dialog for the post detail screen: the right button closes the
 * dialog and then reports the post, and the left button only closes it.
 */
package com.wellatia.community.postdetail;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

class PostDetailDialogListener implements DialogButtonListener {

    final PostDetailActivity activity;

    PostDetailDialogListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        // The dialog is dismissed before the report starts, so it is gone before any loading or
        // result toast from the report appears.
        dialog.dismiss();
        activity.reportPost();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
    }
}
