/*
 * Reacts to the area data load finishing on a BuyActivity. It records that this load is done, and
 * if the profile load has already completed it shows the address list or the address input,
 * depending on whether a profile exists. Does nothing once destroyed2 is set.
 */
package com.wellatia.buy;

import com.wellatia.data.LoadListener;

class BuyActivityAreaListener implements LoadListener {
    final BuyActivity activity;

    BuyActivityAreaListener(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        if (activity.destroyed2) return;
        activity.profileRequested = true;
        activity.logMessage("Get area finish.");
        if (activity.profileLoaded) {
            if (activity.profile != null) {
                activity.logMessage("set Show adress fragment.");
                activity.showAddressList();
            } else {
                activity.logMessage("set edit address fragment.");
                activity.showInputAddress();
            }
        }
    }
}
