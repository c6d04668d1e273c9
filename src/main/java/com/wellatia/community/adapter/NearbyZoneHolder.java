/*
 * Tag for nearby-zone rows. zoneLayout stays null until PostListAdapter.bindView looks it up.
 */
package com.wellatia.community.adapter;

import com.wellatia.widget.NearbyZoneLinearLayout;

class NearbyZoneHolder {
    final PostListAdapter adapter;
    public NearbyZoneLinearLayout zoneLayout;

    NearbyZoneHolder(PostListAdapter adapter) {
        this.adapter = adapter;
    }

}
