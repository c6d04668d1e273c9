/*
 * Shows posts near the last saved location, with a header leading to nearby zones and buttons for
 * services, deals, free posts and the user's zone. Loading depends on LocationManager having a
 * saved location. Without one, refreshes show an error state or a toast and arm a 4-second timeout
 * task. A broadcast receiver for the location and post-deletion actions is registered in onCreate
 * and removed in onDestroy. The package-visible members are reachable from the same-package
 * helpers, each of which is constructed with this fragment.
 */
package com.wellatia.community.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.NearbyDealActivity;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.community.FreePostListActivity;
import com.wellatia.community.NearbyZoneListActivity;
import com.wellatia.community.ZonePostListActivity;
import com.wellatia.community.adapter.PostListAdapter;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.ApiRequests;
import com.wellatia.lifeservice.ServiceCategoryActivity;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;
import com.wellatia.util.OverlayHelper;
import com.wellatia.util.SavedLocation;

import java.util.List;

/**
 * 附近的帖子列表
 */
public class NearbyPostListFragment extends PostListFragment implements View.OnClickListener {

    /**
     * Created once in createAdapter, where the zone-selection callback is attached to it.
     */
    private PostListAdapter adapter;
    /**
     * Request code that onActivityResult checks before refreshing.
     */
    private static final int REQUEST_LOCATION = 1;
    /**
     * Holds 0 and "我的小区" (my zone) until onLocationReceived runs. The my-zone button uses whatever
     * values are current.
     */
    private int zoneId;
    private String myZoneName;
    private View nearbyZoneHeader;
    /**
     * Nearby data handed to the adapter by updateNearbyData, where null means none.
     */
    List nearbyPosts;
    int nearbyZoneCount;
    /**
     * Created lazily when the timeout is first scheduled, so it is bound to the thread that runs
     * the lifecycle callbacks.
     */
    Handler handler;
    /**
     * At most one timeout is pending, because scheduling again cancels the old one first.
     */
    private PeriodicRefresher locationTimeoutTask;
    private final int LOCATION_TIMEOUT_MS = 4000;
    private final String LOCATING_TEXT = "正在获取位置信息...";

    /**
     * While true, requestNearbyPosts sends no further geo query.
     */
    boolean requestingPosts = false;

    public NearbyPostListFragment() {
        nearbyZoneCount = 0;
        zoneId = 0;
        myZoneName = "我的小区";
    }

    /**
     * Registers the receiver for the fragment's whole life, then arms the timeout only when no
     * location is saved yet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();
        LocationManager.isLocationFresh();
        if (!hasLocation()) {
            scheduleLocationTimeout();
        }
    }

    /**
     * Unregisters the receiver and clears the field, so a repeated call skips it. The pending
     * timeout is cancelled so it cannot fire after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationReceiver != null) {
            getActivity().unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
        cancelLocationTimeout();
    }

    private BroadcastReceiver locationReceiver;

    private void registerReceiver() {
        locationReceiver = new LocationReceiver(this);
        IntentFilter filter = new IntentFilter("com.wellatia.get_location");
        filter.addAction("com.wellatia.delete_post");
        getActivity().registerReceiver(locationReceiver, filter);
    }

    /**
     * If a location now exists, the list is refreshed. Otherwise a "location failed, pull down to
     * refresh" toast appears, but only while the fragment is not paused.
     */
    final void retryLocation() {
        if (hasLocation()) {
            // 获得了位置信息就直接更新列表
            refreshAdapter();
            return;
        }
        if (!isPaused()) {
            AppUtils.showShortToast(getActivity(), "定位失败，请下拉刷新");
        }
    }

    /**
     * Does nothing without a location. With one, the base refresh runs and the nearby request
     * passes false, so no toast comes from this path.
     */
    @Override
    protected void refreshAdapter() {
        if (hasLocation()) {
            super.refreshAdapter();
            requestNearbyPosts(false);
        }
    }

    @Override
    public BaseListAdapter createAdapter() {
        if (adapter == null) {
            adapter = new PostListAdapter(getActivity());
            adapter.setOnZoneSelectedListener(new NearbyPostCallback(this));
        }
        return adapter;
    }

    /**
     * Stores the zone used by the my-zone button and rewrites the header title only when the
     * nearby count changed. The nearby-post overlay is requested on each call.
     */
    void onLocationReceived(int zoneId, int nearbyZoneCount, String myZoneName) {
        this.zoneId = zoneId;
        this.myZoneName = myZoneName;
        if (this.nearbyZoneCount != nearbyZoneCount) {
            this.nearbyZoneCount = nearbyZoneCount;
            updateZoneTitle();
        }
        OverlayHelper.showOverlay(getActivity(), R.layout.overlay_item_nearby_post, "nearby_post_list");
    }

    /**
     * A count of 0 leaves the title as "身边的小区" (nearby zones), while a count of 3 gives
     * "身边的小区（3）". Nothing happens before the header is inflated.
     */
    final void updateZoneTitle() {
        if (nearbyZoneHeader != null) {
            TextView tv = (TextView) nearbyZoneHeader.findViewById(R.id.nearby_zone_title);
            if (tv != null) {
                String title = "身边的小区";
                if (nearbyZoneCount > 0) {
                    title = title + "（" + nearbyZoneCount + "）";
                }
                tv.setText(title);
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nearby_post_list_fragment, container, false);
        view.findViewById(R.id.tv_service).setOnClickListener(this);
        view.findViewById(R.id.tv_deal).setOnClickListener(this);
        view.findViewById(R.id.tv_free).setOnClickListener(this);
        view.findViewById(R.id.tv_my_zone).setOnClickListener(this);
        return view;
    }

    @Override
    protected void onSetupList(LayoutInflater inflater, ListView list) {
        // The header's clicks go through this fragment's onClick.
        nearbyZoneHeader = inflater.inflate(R.layout.nearby_zone_entry, list, false);
        nearbyZoneHeader.setOnClickListener(this);
        list.addHeaderView(nearbyZoneHeader);
    }

    @Override
    protected void addShortHeader(LayoutInflater inflater, ListView list) {
    }

    @Override
    protected void onSetupExtras(LayoutInflater inflater, ListView list) {
        // Appends a spacer footer built with size 70 below the posts.
        list.addFooterView(AppUtils.createSpacer(getActivity(), 70));
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.tv_service: {
                ServiceCategoryActivity.start(getActivity());
                AnalyticsUtil.onEvent(getActivity(), "nearby_page_services");
                break;
            }
            case R.id.tv_deal: {
                NearbyDealActivity.start(getActivity());
                AnalyticsUtil.onEvent(getActivity(), "nearby_page_deals");
                break;
            }
            case R.id.tv_free: {
                FreePostListActivity.start(getActivity());
                AnalyticsUtil.onEvent(getActivity(), "nearby_page_free");
                break;
            }
            case R.id.zone_entry: {
                AnalyticsUtil.onEvent(getActivity(), "nearby_page_zone");
                NearbyZoneListActivity.start(getActivity(), nearbyZoneCount);
                break;
            }
            case R.id.tv_my_zone: {
                // The int zone id is passed on as a string, so before any location arrives it is
                // "0".
                String id2 = String.valueOf(zoneId);
                ZonePostListActivity.start(getActivity(), id2, myZoneName, true);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for REQUEST_LOCATION triggers a refresh, and other results are
        // ignored.
        if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    /**
     * Without a location, this shows the error state with zero items and rearms the timeout
     * instead of running the base refresh.
     */
    @Override
    public void onRefresh() {
        LocationManager.isLocationFresh();
        if (hasLocation()) {
            super.onRefresh();
        } else {
            showError(0, null);
            scheduleLocationTimeout();
        }
    }

    /**
     * The pull-to-refresh path passes true, so a missing location ends in retryLocation's toast.
     */
    @Override
    protected void onRefreshRequested() {
        requestNearbyPosts(true);
    }

    /**
     * Does nothing while a request is flagged. With no saved location only the toast path may run.
     * Otherwise the flag is set before the geo query is sent, with longitude first and then
     * latitude.
     */
    private void requestNearbyPosts(boolean showToast) {
        if (!requestingPosts) {
            SavedLocation loc = LocationManager.getLastLocation();
            if (loc == null) {
                if (showToast) {
                    retryLocation();
                }
            } else {
                requestingPosts = true;
                ApiRequests.sendGeoQuery(loc.getLongitude(), loc.getLatitude(), new NearbyPostDataCallback(this));
            }
        }
    }

    /**
     * Passes the list with the current zone count, or null with 0 so that the count is reset
     * together with the data.
     */
    final void updateNearbyData() {
        if (adapter != null) {
            if (nearbyPosts != null) {
                adapter.setNearbyData(nearbyPosts, nearbyZoneCount);
            } else {
                adapter.setNearbyData(null, 0);
            }
        }
    }

    private boolean hasLocation() {
        return LocationManager.getLastLocation() != null;
    }

    /**
     * Cancels any pending task before posting the new one, so only one timeout is queued.
     */
    private void scheduleLocationTimeout() {
        if (handler == null) {
            handler = new Handler();
        }
        if (locationTimeoutTask != null) {
            cancelLocationTimeout();
        }
        locationTimeoutTask = new PeriodicRefresher(this);
        // Posted with the timeout delay, so the task runs once LOCATION_TIMEOUT_MS has passed.
        handler.postDelayed(locationTimeoutTask, LOCATION_TIMEOUT_MS);
    }

    /**
     * Clears the task only when one is pending, so calling it again does nothing.
     */
    final void cancelLocationTimeout() {
        if (handler != null && locationTimeoutTask != null) {
            handler.removeCallbacks(locationTimeoutTask);
            locationTimeoutTask = null;
        }
    }

    /**
     * The "locating" toast is skipped while the fragment is paused.
     */
    final void showLocatingToast() {
        if (!isPaused()) {
            AppUtils.showShortToast(getActivity(), LOCATING_TEXT);
        }
    }
}
