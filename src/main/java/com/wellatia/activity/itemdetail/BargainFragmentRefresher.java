/*
 * Runnable that acts only while the activity is alive: it hooks the bargain helper into the buyer
 * bottom bar and opens the bargain dialog. Any other bottom-bar fragment is left alone.
 */
package com.wellatia.activity.itemdetail;

import android.support.v4.app.Fragment;

class BargainFragmentRefresher implements Runnable {

    final ItemDetailBargainActivity activity;

    BargainFragmentRefresher(ItemDetailBargainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isDestroyed()) {
            Fragment fragment = activity.getBottomBarFragment();
            if (fragment != null && fragment instanceof BuyerBottomFragment) {
                BuyerBottomFragment bottom = (BuyerBottomFragment) fragment;
                // The listener is registered before the dialog opens, so it is in place for
                // anything the dialog reports.
                bottom.setResultListener(activity.bargainHelper);
                bottom.showBargainDialog();
            }
        }
    }

}
