package com.wellatia.fragment;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

/**
 * Handles the two dialog buttons: the left one only dismisses the dialog, while the right one
 * cancels it and then toggles the fragment's auto-feed setting.
 */
class MineDialogListener implements DialogButtonListener {

	final MineFragment fragment;

	MineDialogListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLeftClick(Dialog dialog) {
		dialog.dismiss();
	}

	@Override
	public void onRightClick(Dialog dialog) {
		dialog.cancel();
		this.fragment.toggleAutoFeed();
	}
}
