/*
 * Handles the two buttons of the block confirmation dialog: the right button blocks the user
 * through the menu, and either button closes the dialog.
 */
package com.wellatia.userinfo;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

class ConfirmDialogListener implements DialogButtonListener {

	final UserActionMenu menu;
	
	ConfirmDialogListener(UserActionMenu menu) {
		this.menu = menu;
	}
	
	@Override
    public void onRightClick(Dialog dialog) {
        menu.blockUser();
        dialog.cancel();
    }

	@Override
    public void onLeftClick(Dialog dialog) {
        dialog.cancel();
    }

}
