/*
 * Handles the reply to a nearby-posts request for NearbyPostListFragment. On success it copies the
 * zone list and zone total into the fragment's fields, then asks the fragment to redraw its list
 * and title.
 */
package com.wellatia.community.fragment;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.community.ZoneDataResp;
import com.wellatia.image.ResultCallback;

class NearbyPostDataCallback implements ResultCallback {
    final NearbyPostListFragment fragment;

    NearbyPostDataCallback(NearbyPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ApiResponse response) {
        // Cleared before any check, so a null or failed reply still lets a new request start.
        fragment.requestingPosts = false;
        if (response != null && response.isSucceeded()) {
            ZoneDataResp zoneDataResp = (ZoneDataResp) response;
            if (zoneDataResp.getZoneInfo() != null) {
                fragment.nearbyPosts = zoneDataResp.getZoneInfo().getZones();
                fragment.nearbyZoneCount = zoneDataResp.getZoneTotal();
            }

            fragment.updateNearbyData();
            fragment.updateZoneTitle();
        }
    }
}
