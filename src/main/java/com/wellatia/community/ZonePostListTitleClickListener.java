/*
 * When the zone title is tapped, takes a count from the zone post list fragment's
 * showFooterSpinner, or uses 0 when no such fragment is shown, and opens the nearby-zone list with
 * that count; the nearby-zone screen shows a count above 0 in its title.
 */
package com.wellatia.community;

import android.support.v4.app.Fragment;
import android.view.View;

import com.wellatia.community.fragment.ZonePostListFragment;

class ZonePostListTitleClickListener implements View.OnClickListener {

    final ZonePostListActivity activity;

    ZonePostListTitleClickListener(ZonePostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = activity.currentFragment();

        int count = 0;
        if (fragment instanceof ZonePostListFragment) {
            ZonePostListFragment postListFragment = (ZonePostListFragment) fragment;
            count = postListFragment.showFooterSpinner();
        }

        NearbyZoneListActivity.start(activity, count);
    }

}
