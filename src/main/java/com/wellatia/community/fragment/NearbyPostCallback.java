/*
 * Forwards a zone selection to NearbyPostListFragment.onLocationReceived, passing the request
 * type, zone id and zone name through unchanged.
 */
package com.wellatia.community.fragment;

import com.wellatia.community.adapter.OnZoneSelectedListener;

class NearbyPostCallback implements OnZoneSelectedListener {
    final NearbyPostListFragment fragment;

    NearbyPostCallback(NearbyPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onZoneSelected(int requestType, int zoneId, String zoneName) {
        fragment.onLocationReceived(requestType, zoneId, zoneName);
    }
}
