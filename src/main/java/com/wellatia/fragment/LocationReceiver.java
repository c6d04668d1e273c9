package com.wellatia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by NearbyDealListFragment for the get_location broadcast: a new fix ends the
 * "locating" reminders and loads the list.
 */
class LocationReceiver extends BroadcastReceiver {

    final NearbyDealListFragment fragment;

    LocationReceiver(NearbyDealListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.wellatia.get_location".equals(intent.getAction())) {
            fragment.cancelLocationTimeout();
            fragment.showLoadingSpinner();
        }
    }
}
