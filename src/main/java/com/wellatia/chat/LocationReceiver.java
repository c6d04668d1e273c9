/*
 * Receives location broadcasts for a SendLocationMapActivity and redraws the map through
 * showLocation, but only when LocationManager already holds a last location.
 */
package com.wellatia.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellatia.util.LocationManager;

class LocationReceiver extends BroadcastReceiver {
    final SendLocationMapActivity activity;

    LocationReceiver(SendLocationMapActivity sendLocationMapActivity) {
        activity = sendLocationMapActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LocationManager.getLastLocation() != null) {
            activity.showLocation();
        }
    }
}
