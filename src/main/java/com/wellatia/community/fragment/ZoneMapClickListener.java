/*
 * Opens the zone's map through ZonePostListFragment when the header's map entry is clicked.
 */
package com.wellatia.community.fragment;

import android.view.View;

class ZoneMapClickListener implements View.OnClickListener {
    final ZonePostListFragment fragment;

    ZoneMapClickListener(ZonePostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openZoneMap();
    }
}
