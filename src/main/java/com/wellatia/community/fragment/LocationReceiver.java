/*
 * Dispatches on the broadcast action to the NearbyPostListFragment given at construction; any
 * action other than the two checked is ignored.
 */
package com.wellatia.community.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by NearbyPostListFragment for the location and the post-deleted broadcasts. A new
 * fix stops the locating toast and reloads the list; a deleted post reloads it.
 */
class LocationReceiver extends BroadcastReceiver {

    final NearbyPostListFragment fragment;

    LocationReceiver(NearbyPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant comes first in equals, so an Intent with a null action matches neither
        // branch instead of throwing.
        if ("com.wellatia.get_location".equals(action)) {
            fragment.cancelLocationTimeout();
            fragment.retryLocation();
        } else if ("com.wellatia.delete_post".equals(action)) {
            fragment.refresh();
        }
    }
}
