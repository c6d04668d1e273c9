/*
 * Handles taps in the nearby-zone row of PostListAdapter. An item tap opens that zone's post list.
 * onClosed logs an analytics event and opens the full nearby-zone list, using the adapter's
 * current radius.
 */
package com.wellatia.community.adapter;

import com.wellatia.community.NearbyZoneListActivity;
import com.wellatia.community.ZonePostListActivity;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.mode.community.NearbyZone;
import com.wellatia.widget.ReplyActionListener;

class NearbyZoneClickHandler implements ReplyActionListener {
    final PostListAdapter adapter;

    NearbyZoneClickHandler(PostListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClicked(NearbyZone zone) {
        ZonePostListActivity.start(adapter.context, zone.getZoneId(), zone.getZoneName());
    }

    @Override
    public void onClosed() {
        AnalyticsUtil.onEvent(adapter.context, "nearby_page_zone");
        NearbyZoneListActivity.start(adapter.context, adapter.nearbyRadius);
    }
}
