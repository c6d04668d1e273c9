package com.wellatia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;

class TopicOrCategoryLocationReceiver extends BroadcastReceiver {

    final TopicOrCategoryFragment fragment;

    TopicOrCategoryLocationReceiver(TopicOrCategoryFragment topicorcategoryfragment) {
        super();
        fragment = topicorcategoryfragment;
    }

    /**
     * Acts only on the get_location broadcast.
     */
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.wellatia.get_location")) {
            // Runs for every such broadcast, whatever the distance setting.
            fragment.updateLocation();
            // Only when distance equals 4 does a new fix trigger a refresh; with no last location,
            // a toast is shown instead.
            if (fragment.distance == 4) {
                if (LocationManager.getLastLocation() != null)
                    fragment.refresh();
                else
                    AppUtils.showShortToast(fragment.getActivity(), "\u5B9A\u4F4D\u5931\u8D25");
            }
        }
    }
}
