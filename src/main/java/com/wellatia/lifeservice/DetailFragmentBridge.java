/*
 * Forwards refresh requests from the detail fragment to ServiceDetailActivity, which reloads the
 * provider silently, so no loading indicator appears.
 */
package com.wellatia.lifeservice;

import com.wellatia.lifeservice.fragment.RefreshListener;

class DetailFragmentBridge implements RefreshListener {

    final ServiceDetailActivity activity;

    DetailFragmentBridge(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshRequested() {
        activity.loadProvider(true);
    }

}
