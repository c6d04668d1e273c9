/*
 * Completion callback for ZoneListAdapter's zone request. It clears the loading flag, reports
 * onLoadEnd, then hands a succeeded response to handleResponse and a null or failed one to
 * handleError.
 */
package com.wellatia.community.adapter;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class ZoneLoadCallback implements ResultCallback {
    final ZoneListAdapter owner;

    ZoneLoadCallback(ZoneListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ApiResponse response) {
        // Cleared before any listener call, so a loadZones or refreshZones call made from
        // onLoadEnd starts a new request instead of being ignored.
        owner.loading = false;

        if (owner.listener != null) {
            owner.listener.onLoadEnd();
        }

        if (response != null && response.isSucceeded()) {
            owner.handleResponse(response);
        } else {
            owner.handleError(response);
        }
    }
}
