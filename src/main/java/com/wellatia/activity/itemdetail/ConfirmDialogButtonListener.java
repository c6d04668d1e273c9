/*
 * Two-button confirmation before a complaint is sent. The left button only closes the dialog; the
 * right button closes it and then submits the data captured at construction.
 */
package com.wellatia.activity.itemdetail;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

/**
 * Confirm 'submit' button listener.
 *
 */
class ConfirmDialogButtonListener implements DialogButtonListener {

    final ItemDetailActivity activity;
    /**
     * Complaint text passed unchanged to submitComplaint on confirm.
     */
    final String data;

    ConfirmDialogButtonListener(ItemDetailActivity activity, String data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onLeftClick(Dialog dialog) {

        dialog.dismiss();

    }

    @Override
    public void onRightClick(Dialog dialog) {
        dialog.dismiss();
        // Runs after dismiss, so the dialog is already gone when submission starts.
        activity.submitComplaint(data);
    }
}
