package com.wellatia.activity;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

/**
 * Dialog buttons for MsgCenterActivity: both buttons close the dialog, and only the right button
 * then calls refreshExpList.
 */
class MsgCenterDialogListener implements DialogButtonListener {

	final MsgCenterActivity activity;
	
	MsgCenterDialogListener(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightClick(Dialog dialog) {
		dialog.cancel();
		
		activity.refreshExpList();
	}

	@Override
	public void onLeftClick(Dialog dialog) {
		dialog.cancel();
	}
}
