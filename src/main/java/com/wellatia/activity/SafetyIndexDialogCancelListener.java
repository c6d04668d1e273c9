/*
 * Dialog button handler that only cancels the dialog it belongs to; the button index is ignored.
 */
package com.wellatia.activity;

import android.content.DialogInterface;

class SafetyIndexDialogCancelListener implements DialogInterface.OnClickListener {
	/**
	 * 承载此临时面板的Activity。
	 */
	final SafetyIndexActivity activity;

	SafetyIndexDialogCancelListener(SafetyIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
