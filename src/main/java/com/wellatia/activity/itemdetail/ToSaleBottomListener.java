/*
 * Bridges bargain events to the to-sale fragment: a price submit makes sure its dialog exists, and
 * a dismissal reports the callback as done.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.widget.BargainListener;

class ToSaleBottomListener implements BargainListener {
	final ToSaleBottomFragment fragment;

	ToSaleBottomListener(ToSaleBottomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPriceSubmit() {
		fragment.ensureDialog();
	}

	@Override
	public void onDismissed() {
		fragment.notifyCallbackDone();
	}
}
