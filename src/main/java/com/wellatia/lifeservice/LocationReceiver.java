/*
 * Listens for the "com.wellatia.get_location" broadcast and then has ServiceDetailActivity load
 * the provider with a visible loading indicator.
 */
package com.wellatia.lifeservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocationReceiver extends BroadcastReceiver {

    final ServiceDetailActivity activity;

    LocationReceiver(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; this is the same action the activity registers the receiver
        // for.
        if ("com.wellatia.get_location".equals(intent.getAction())) {
            activity.loadProvider(false);
        }
    }

}
