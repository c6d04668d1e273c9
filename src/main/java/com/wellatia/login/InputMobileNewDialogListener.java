/*
 * Handles the dialog on the new-number input screen. Both buttons dismiss the dialog first; the
 * left one closes the activity and the right one goes to password reset.
 */
package com.wellatia.login;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

class InputMobileNewDialogListener implements DialogButtonListener {

	final InputMobileNewActivity activity;
	InputMobileNewDialogListener(InputMobileNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(Dialog dialog) {
		dialog.dismiss();
		activity.finish();
	}

	@Override
	public void onRightClick(Dialog dialog) {
		dialog.dismiss();
		activity.goToResetPassword();
	}

}
