/*
 * Opens a chat with the seller on any click. The fragment's host must be an ItemDetailActivity, or
 * the cast throws.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;

class PayedBottomClickListener implements View.OnClickListener {
	final BuyerPayedBottomFragment fragment;

	PayedBottomClickListener(BuyerPayedBottomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((ItemDetailActivity) fragment.getActivity()).chatWithSeller();
	}
}
