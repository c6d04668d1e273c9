/*
 * Confirm-button handler for a ConfirmDialog shown by InviteFriendsActivity; confirming only
 * dismisses the dialog and triggers nothing else.
 */
package com.wellatia.invite;

import android.view.View;

import com.wellatia.widget.ConfirmDialog;
import com.wellatia.widget.ConfirmListener;

class InviteDialogClickListener implements ConfirmListener {

    final InviteFriendsActivity activity;

    InviteDialogClickListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(ConfirmDialog dialog, View v) {
        dialog.dismiss();
    }

}
