package com.wellatia.activity.itemdetail;

import android.content.DialogInterface;

/**
 * Dialog confirm button click listener: opens the account info and closes the dialog.
 *
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    final ItemDetailActivity activity;

    ConfirmDialogClickListener(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Account info is opened first, and the dialog is cancelled afterwards in every case.
        activity.openAccountInfo();
        arg0.cancel();
    }
}
