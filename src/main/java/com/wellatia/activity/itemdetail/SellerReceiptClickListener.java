/*
 * Opens a chat with the buyer on any click. The fragment's host activity must be an
 * ItemDetailActivity for the cast to succeed.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;

class SellerReceiptClickListener implements View.OnClickListener {
	final SellerContactBuyerOnWaitingReceiptFragment fragment;

	SellerReceiptClickListener(SellerContactBuyerOnWaitingReceiptFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((ItemDetailActivity) fragment.getActivity()).chatWithBuyer();
	}
}
