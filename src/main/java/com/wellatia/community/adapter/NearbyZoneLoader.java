/*
 * Data source for PostListAdapter that requests the "nearby" type in pages of 10. After each
 * parsed response it casts the response to LocatedResponse and forwards its zone id, zone total
 * and zone name, in that order, to the registered OnZoneSelectedListener, if there is one.
 */
package com.wellatia.community.adapter;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.community.LocatedResponse;

class NearbyZoneLoader extends LocationDataManager {
    private final String type = "nearby";
    private final int pageSize = 10;
    private OnZoneSelectedListener listener2 = null;

    @Override
    protected String getType() {
        return type;
    }

    public void setListener(OnZoneSelectedListener listener) {
        listener2 = listener;
    }

    @Override
    protected int getPageSize() {
        return pageSize;
    }

    @Override
    protected void onResponseParsed(ApiResponse response) {
        LocatedResponse lresp = (LocatedResponse) response;
        if (listener2 != null) {
            listener2.onZoneSelected(lresp.getMyZoneId(), lresp.getZoneTotal(), lresp.getMyZoneName());
        }
    }
}
