/*
 * Answers the two buttons of a delete confirmation: the left one only dismisses, the right one
 * dismisses and then asks the owning adapter to delete the item at the stored position.
 */
package com.wellatia.adapter;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

class DeleteDialogListener implements DialogButtonListener {
	final ItemListBaseAdapter owner;
	final int position;

	DeleteDialogListener(ItemListBaseAdapter adapter, int index) {
		this.owner = adapter;
		this.position = index;
	}

	@Override
	public void onLeftClick(Dialog dialog) {
		dialog.dismiss();
	}

	@Override
	public void onRightClick(Dialog dialog) {
		dialog.dismiss();
		owner.deleteItem(position);
	}
}
