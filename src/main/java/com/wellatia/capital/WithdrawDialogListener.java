/*
 * Two-button dialog handler. The left button only dismisses the dialog; the right button dismisses
 * it and then calls openBindMobile on the activity.
 */
package com.wellatia.capital;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

class WithdrawDialogListener implements DialogButtonListener {

	final WithdrawFundActivity activity;

	WithdrawDialogListener(WithdrawFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(Dialog dialog) {
		dialog.dismiss();
	}

	@Override
	public void onRightClick(Dialog dialog) {
		dialog.dismiss();
		activity.openBindMobile();

	}
}
