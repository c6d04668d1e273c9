/*
 * Two-button dialog handler for the selling editor. The left button cancels the dialog and
 * finishes the activity; the right button only closes the dialog and keeps the user editing.
 */
package com.wellatia.activity.edititem;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

class EditSellingDialogListener implements DialogButtonListener {
    final EditSellingItemActivity activity;

    EditSellingDialogListener(final EditSellingItemActivity activity) {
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
