/*
 * Maps a ZoneListAdapter's load events onto NearbyZoneListFragment. Start shows the loading
 * indicator, end and cancel stop the pull-to-refresh animation, and errors become a toast.
 */
package com.wellatia.community.fragment;

import com.wellatia.community.adapter.ZoneListListener;
import com.wellatia.util.AppUtils;

class NearbyZoneCallback implements ZoneListListener {
    final NearbyZoneListFragment fragment;

    NearbyZoneCallback(NearbyZoneListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        // listView is null until onCreateView runs, so the check avoids touching a list that has
        // not been built yet.
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
        }
    }

    @Override
    public void onLoadEnd() {
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
        }
        fragment.dismissLoading();
    }

    @Override
    public void onLoadStart() {
        fragment.showLoading();
    }

    @Override
    public void onLoadError(String message) {
        // The toast is skipped while the fragment is paused.
        if (!fragment.isPaused()) {
            AppUtils.showShortToast(fragment.getActivity(), message);
        }
    }
}
