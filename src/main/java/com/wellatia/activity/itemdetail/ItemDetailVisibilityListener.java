/*
 * Maps onShow and onHide to showing and hiding the item detail activity's loading indicator.
 */
package com.wellatia.activity.itemdetail;

class ItemDetailVisibilityListener implements VisibilityListener {
	final ItemDetailActivity activity;

	ItemDetailVisibilityListener(ItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow() {
		activity.showLoading();
	}

	@Override
	public void onHide() {
		activity.hideLoading();
	}
}
