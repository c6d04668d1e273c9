/*
 * Runnable that, unless the activity has been destroyed, triggers the buy action on the bottom
 * bar, but only when that bar is a BuyerBottomFragment.
 */
package com.wellatia.activity.itemdetail;

import android.support.v4.app.Fragment;

class BuyFragmentRefresher implements Runnable {

	final ItemDetailBuyActivity activity;
	
	BuyFragmentRefresher(ItemDetailBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isDestroyed()) {
			Fragment fragment = activity.getBottomBarFragment();
			if (fragment != null && fragment instanceof BuyerBottomFragment) {
				((BuyerBottomFragment) fragment).onBuyClicked();
			}
		}
	}

}
