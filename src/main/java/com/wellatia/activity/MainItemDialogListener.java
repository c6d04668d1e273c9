package com.wellatia.activity;

import android.app.Dialog;

import com.wellatia.data.mode.ItemDetail;
import com.wellatia.widget.DialogButtonListener;

/**
 * Button handler for the trade notice dialog, holding the count and item detail it was built with.
 */
class MainItemDialogListener implements DialogButtonListener {

	final MainActivity activity;
	
	final int choice;
	
	final ItemDetail detail;
	
	MainItemDialogListener(MainActivity activity, int choice, ItemDetail detail) {
		this.activity = activity;
		this.choice = choice;
		this.detail = detail;
	}

	@Override
	public void onLeftClick(Dialog dialog) {
		dialog.cancel();
	}

	@Override
	public void onRightClick(Dialog dialog) {
		dialog.cancel();
		
		// A choice of 1 opens that item's trade detail, more than 1 opens the deal list, and 0 or
		// less only closes the dialog.
		if (choice == 1) {
			MainActivity.openTradeDetailBridge(activity, detail);
		} else if (choice > 1) {
			MyDealActivity.start(activity.getContext());
		}
	}
}
