/*
 * Delivers the zone-info reply to ZonePostListFragment. It calls applyZoneData on success and
 * onZoneLoadFailed when the reply is null or reports failure.
 */
package com.wellatia.community.fragment;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class ZonePostDataCallback implements ResultCallback {
    final ZonePostListFragment fragment;

    ZonePostDataCallback(ZonePostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (response != null && response.isSucceeded()) {
            fragment.applyZoneData(response);
        } else {
            fragment.onZoneLoadFailed(response);
        }
    }
}
