/*
 * Handles the button on the change-success dialog: it dismisses the dialog, then finishes the
 * activity with result code 5 for whichever activity started it.
 */
package com.wellatia.login;

import android.content.DialogInterface;

class ChangeSuccessDialogListener implements DialogInterface.OnClickListener {

	final MobileVerifyChangeActivity activity;
	ChangeSuccessDialogListener(MobileVerifyChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        activity.setResult(5);
        activity.finish();
	}

}
