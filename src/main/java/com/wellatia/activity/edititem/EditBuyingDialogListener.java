/*
 * Two-button dialog handler for the buying editor. The left button cancels the dialog and finishes
 * the activity, leaving the edit screen; the right button only closes the dialog.
 */
package com.wellatia.activity.edititem;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

class EditBuyingDialogListener implements DialogButtonListener {
    final EditBuyingItemActivity activity;

    EditBuyingDialogListener(final EditBuyingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.cancel();

        activity.finish();
    }

    @Override
    public void onRightClick(Dialog dialog) {
        dialog.cancel();
    }
}
