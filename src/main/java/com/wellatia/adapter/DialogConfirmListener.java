/*
 * Handles a confirmation dialog's two buttons for one list row: the left button only closes the
 * dialog, while the right one closes it and then has the owning HomeAdapter delete the stored
 * position.
 */
package com.wellatia.adapter;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

class DialogConfirmListener implements DialogButtonListener {
    final HomeAdapter owner;
    final int position;

    DialogConfirmListener(HomeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog) {
        dialog.dismiss();
        owner.deleteItem(position);
    }
}
