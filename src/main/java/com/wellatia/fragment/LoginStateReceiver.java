/*
 * Broadcast receiver that refreshes HomeFragment after login, bind-success, logout or location
 * broadcasts. While the fragment is paused, it sets resumeRefresh instead of refreshing right
 * away.
 */
package com.wellatia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver {
    final HomeFragment fragment;

    LoginStateReceiver(HomeFragment fragment1) {
        super();
        fragment = fragment1;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action, or an intent with no action, is ignored.
        if (action != null && (action.equals("com.wellatia.ACTION_LOGIN") || action.equals("com.wellatia.ACTION_BIND_SUCCEED") || action.equals("com.wellatia.ACTION_LOGOUT") || action.equals("com.wellatia.get_location")))
            if (!fragment.isPaused())
                fragment.refresh();
            else
                fragment.resumeRefresh = true;
    }
}
