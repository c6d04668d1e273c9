/*
 * Button handler for the delete-image confirmation: the right button closes the dialog and reports
 * removal of the stored slot index to the grid, and the left button only closes it.
 */
package com.wellatia.community;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

class ThumbnailDeleteDialogListener implements DialogButtonListener {

    final ThumbnailGrid owner;
    final int index;

    ThumbnailDeleteDialogListener(ThumbnailGrid owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        dialog.cancel();
        owner.notifyRemove(index);
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.cancel();
    }

}
