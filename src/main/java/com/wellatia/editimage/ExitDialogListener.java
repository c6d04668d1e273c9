/*
 * Handles the exit dialog's two buttons. The left one only closes the dialog; the right one closes
 * it and then calls the activity's returnDeleted.
 */
package com.wellatia.editimage;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

class ExitDialogListener implements DialogButtonListener {
    final EditImageActivity activity;

    ExitDialogListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog) {
        dialog.dismiss();
        activity.returnDeleted();
    }
}
