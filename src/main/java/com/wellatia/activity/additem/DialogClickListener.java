/*
 * Button handler for a two-button dialog on AddItemSecondActivity: both buttons cancel the dialog,
 * and only the left one also calls broadcastSucceed.
 */
package com.wellatia.activity.additem;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

class DialogClickListener implements DialogButtonListener {

	final AddItemSecondActivity activity;
	
	DialogClickListener(AddItemSecondActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLeftClick(Dialog dialog) {
		dialog.cancel();
		activity.broadcastSucceed();
	}
	@Override
	public void onRightClick(Dialog dialog) {
		dialog.cancel();
	}
}
