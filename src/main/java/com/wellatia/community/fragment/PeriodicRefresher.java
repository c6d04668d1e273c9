/*
 * Each run shows the locating toast and reposts itself on the fragment's handler, so it repeats
 * every 4000 ms while it stays queued.
 */
package com.wellatia.community.fragment;

class PeriodicRefresher implements Runnable {
    final NearbyPostListFragment fragment;

    PeriodicRefresher(NearbyPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showLocatingToast();
        fragment.handler.postDelayed(this, 4000);
    }
}
