/*
 * Buttons of the confirm-delivery dialog: the left one only cancels, while the right one resolves
 * the stored row position to an item, sends the confirmation for its id, then cancels the dialog.
 */
package com.wellatia.adapter;

import android.app.Dialog;

import com.wellatia.data.mode.ItemBrief;
import com.wellatia.widget.DialogButtonListener;

class ConfirmDeliveryListener implements DialogButtonListener {
	final MyBuyingAdapter adapter;
	final int position;

	ConfirmDeliveryListener(MyBuyingAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public void onLeftClick(Dialog dialog) {
		dialog.cancel();
	}

	@Override
	public void onRightClick(Dialog dialog) {

		ItemBrief item = ((ItemBrief) adapter.getItem(position));
		adapter.confirmDelivery(item.itemId);
		dialog.cancel();
	}
}
