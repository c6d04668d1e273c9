/*
 * Handles a dialog's cancel button by cancelling that same dialog.
 */
package com.wellatia.activity.itemdetail;

import android.content.DialogInterface;

/**
 * Dialog cancel button click listener.
 *
 */
class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final ItemDetailActivity activity;

    CancelDialogClickListener(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // cancel() rather than dismiss(), so any cancel listener on the dialog also fires.
        arg0.cancel();
    }

}
