/*
 * Handles the two-button dialog on the withdraw-bind input screen. Each button dismisses the
 * dialog first; the left one continues the withdrawal and the right one clears the input.
 */
package com.wellatia.login;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

class InputMobileBindWithdrawFundDialogListener implements DialogButtonListener {

	final InputMobileBindWithdrawFundActivity activity;
	InputMobileBindWithdrawFundDialogListener(InputMobileBindWithdrawFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(Dialog dialog) {
		dialog.dismiss();
		activity.proceedWithdraw();
	}

	@Override
	public void onRightClick(Dialog dialog) {
		dialog.dismiss();
		activity.clearInputForWithdraw();
	}

}
