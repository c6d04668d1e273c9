/*
 * Forwards a worth or not-worth vote to the activity, then clears the selected state of the text
 * view given at construction. In both cases the vote is handled before the selection is cleared.
 */
package com.wellatia.activity.itemdetail;

import android.widget.TextView;

import com.wellatia.widget.WorthVoteListener;

class TextViewDialogListener implements WorthVoteListener {
	final ItemDetailActivity activity;
	final TextView view;

	TextViewDialogListener(ItemDetailActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onWorth() {
		activity.onWorthClick();
		activity.setWorthSelected(view, false);
	}

	@Override
	public void onNotWorth() {
		activity.onNotWorthClick();
		activity.setWorthSelected(view, false);
	}
}
