/*
 * Exit dialog buttons: the left one closes the dialog and cancels and finishes the activity; the
 * right one only closes the dialog.
 */
package com.wellatia.camera;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

class ExitDialogListener implements DialogButtonListener {
	final TakeMultiPictureActivity activity;

	ExitDialogListener(TakeMultiPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(Dialog dialog) {
		dialog.cancel();
		activity.cancelAndFinish();
	}

	@Override
	public void onRightClick(Dialog dialog) {
		dialog.cancel();
	}
}
