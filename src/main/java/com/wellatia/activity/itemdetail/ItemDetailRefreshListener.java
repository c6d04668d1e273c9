/*
 * Answers a simple action by having the item detail activity require the user to log in.
 */
package com.wellatia.activity.itemdetail;

class ItemDetailRefreshListener implements SimpleActionCallback {
	final ItemDetailActivity activity;

	ItemDetailRefreshListener(ItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.requireLogin();
	}
}
