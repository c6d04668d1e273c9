/*
 * Button handler for a confirmation dialog: the left button only cancels, and the right button
 * sends a prompt for the current item's id and then cancels the dialog.
 */
package com.wellatia.activity.itemdetail;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

class DeleteItemDialogHandler implements DialogButtonListener {

    final ItemDetailActivity activity;

    DeleteItemDialogHandler(ItemDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.cancel();
    }

    @Override
    public void onRightClick(Dialog dialog) {
        // Reads activity.itemDetail at click time, so the item must already be loaded when this
        // button is tapped.
        activity.sendPrompt(activity.itemDetail.itemId);
        dialog.cancel();
    }
}
