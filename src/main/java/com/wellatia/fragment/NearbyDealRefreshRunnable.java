/*
 * Shows the locating toast and then reposts itself on the fragment's handler. It repeats every 10
 * seconds until it is removed from that handler.
 */
package com.wellatia.fragment;

class NearbyDealRefreshRunnable implements Runnable {
    final NearbyDealListFragment fragment;

    NearbyDealRefreshRunnable(NearbyDealListFragment fragment1) {
        super();
        fragment = fragment1;
    }

    public void run() {
        fragment.showLocatingToast();
        fragment.handler.postDelayed(this, 10000L);
    }
}
