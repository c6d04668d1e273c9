package com.wellatia.activity;

import com.wellatia.activity.itemdetail.ItemDetailPrimaryActions;

/**
 * Implements both the primary and the secondary item-detail action as empty methods, so attaching
 * it makes both actions do nothing.
 */
class SafetyIndexIdleListener implements ItemDetailPrimaryActions {
	/**
	 * 承载此临时面板的Activity。
	 */
	final SafetyIndexActivity activity;

	SafetyIndexIdleListener(SafetyIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrimaryAction() {
	}

	@Override
	public void onSecondaryAction() {
	}
}
