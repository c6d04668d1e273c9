/*
 * When the worth dialog is cancelled, clears the selected state of the text view this listener was
 * built with, so it does not stay highlighted.
 */
package com.wellatia.activity.itemdetail;

import android.content.DialogInterface;
import android.widget.TextView;

class TextViewCancelListener implements DialogInterface.OnCancelListener {
	final ItemDetailActivity activity;
	final TextView view;

	TextViewCancelListener(ItemDetailActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.setWorthSelected(view, false);
	}
}
