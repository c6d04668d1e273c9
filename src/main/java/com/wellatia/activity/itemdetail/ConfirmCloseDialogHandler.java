/*
 * Button handler for a confirmation dialog: the left button cancels it with no further action, and
 * the right button dismisses it and then runs the activity's confirmItemAction.
 */
package com.wellatia.activity.itemdetail;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

class ConfirmCloseDialogHandler implements DialogButtonListener {

    final ItemDetailActivity activity;

    ConfirmCloseDialogHandler(ItemDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.cancel();
    }

    @Override
    public void onRightClick(Dialog dialog) {
        dialog.dismiss();
        activity.confirmItemAction();
    }
}
