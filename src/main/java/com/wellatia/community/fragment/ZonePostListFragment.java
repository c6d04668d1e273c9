/*
 * Shows one zone's posts under a header that describes the zone: its name, a one-letter logo,
 * member and post counts, top posts and a map entry. The post list uses a NearbyZoneAdapter. The
 * header data comes from a separate request, sent by hideFooterSpinner and answered through
 * ZonePostDataCallback. zoneInfo outlives the view, so a recreated view is filled from it by
 * finishRefresh without a new request.
 */
package com.wellatia.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.TopicActivity;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.chat.LocationMapActivity;
import com.wellatia.community.adapter.NearbyZoneAdapter;
import com.wellatia.community.postdetail.PostDetailActivity;
import com.wellatia.community.widget.TopPostsLinearLayout;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.community.TopPostItemData;
import com.wellatia.data.mode.community.ZoneInfoResp;
import com.wellatia.util.AppUtils;

public class ZonePostListFragment extends PostListFragment {
    private String zoneId;
    private View headerView;
    private NearbyZoneAdapter zonePostAdapter;
    /**
     * Filled first with the formatted member count, then with the formatted post count.
     */
    private final String countFormat = "人数：%s    帖子：%s";
    private ZoneInfoResp zoneInfo;

    public void reload() {
        onRefresh();
    }

    /**
     * Returns the adapter's openOwnAccount result, or -1 when createAdapter has not run yet.
     */
    public int showFooterSpinner() {
        if (zonePostAdapter != null) {
            return zonePostAdapter.openOwnAccount();
        }
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must be set before onCreate; a missing key leaves zoneId null.
        zoneId = getArguments().getString("xjy_zone_id");
    }

    @Override
    public BaseListAdapter createAdapter() {
        if (zonePostAdapter == null) {
            zonePostAdapter = new NearbyZoneAdapter(getActivity(), zoneId);
        }
        return zonePostAdapter;
    }

    @Override
    protected void onSetupList(LayoutInflater inflater, ListView list) {
        headerView = inflater.inflate(R.layout.zone_top, null);
        headerView.setVisibility(View.GONE); // 小区信息加载完成后可见

        list.addHeaderView(headerView);

        // On the first view creation this requests the zone info. When zoneInfo is already held,
        // the new header is filled at once.
        if (zoneInfo == null) {
            hideFooterSpinner();
        } else {
            finishRefresh();
        }
    }

    @Override
    protected void addShortHeader(LayoutInflater inflater, ListView list) {
        // add nothing
    }

    @Override
    public void onDestroyView() {
        // Dropped so that hideLoading skips the header once the view is gone.
        headerView = null;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Requests the zone info again alongside the base class's list refresh, so the header and
        // the posts reload together.
        hideFooterSpinner();
        super.onRefresh();
    }

    private void hideFooterSpinner() {
        ApiRequests.sendCommunityItem(zoneId, new ZonePostDataCallback(this));
    }

    void applyZoneData(ApiResponse response) {
        this.zoneInfo = (ZoneInfoResp) response;
        try {
            // If the view was destroyed, headerView is null and the binding in finishRefresh
            // throws. The catch logs this and keeps the stored zoneInfo for the next view.
            finishRefresh();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    void onZoneLoadFailed(ApiResponse response) {
        // Only updates header visibility, so with zoneInfo still null the header stays hidden.
        hideLoading();
    }

    private void finishRefresh() {
        // Visibility is set first. The header is shown only when the zone info has top posts,
        // although the fields below are filled either way.
        hideLoading();
        if (zoneInfo != null) {
            View view = headerView;

            bindTopPosts(view);

            String zoneName = zoneInfo.getZoneName();
            ((TextView) view.findViewById(R.id.tv_zone_name)).setText(zoneName);
            TextView logo = (TextView) view.findViewById(R.id.tv_logo);
            // The logo shows the name's first character, so "Maple" gives "M". An empty or null
            // name is set as it is.
            if (zoneName != null && zoneName.length() > 0) {
                logo.setText(zoneName.substring(0, 1));
            } else {
                logo.setText(zoneName);
            }
            ((TextView) view.findViewById(R.id.tv_count)).setText(String.format(countFormat,
                    AppUtils.formatCount(zoneInfo.getUserCount()), AppUtils.formatCount(zoneInfo.getPostCount())));
            View mapEntry = view.findViewById(R.id.zone_map_entry);
            // INVISIBLE rather than GONE keeps the entry's space in the layout when the zone has
            // no location.
            if (zoneInfo.hasLocation()) {
                mapEntry.setOnClickListener(new ZoneMapClickListener(this));
                mapEntry.setVisibility(View.VISIBLE);
            } else {
                mapEntry.setVisibility(View.INVISIBLE);
            }
        }
    }

    final void openZoneMap() {
        LocationMapActivity.start(getActivity(), zoneInfo.getLongitude(), zoneInfo.getLatitude());
    }

    private void bindTopPosts(View view) {
        TopPostsLinearLayout topPosts = (TopPostsLinearLayout) view.findViewById(R.id.top_posts);
        topPosts.setPosts(zoneInfo.getTopPostList());
        topPosts.setOnTopItemClickListener(new TopPostClickListener(this));
    }

    final void createSpaceView(int index) {
        try {
            // Any failure here, such as an index outside the list or a null data type, is caught
            // and logged, so the tap does nothing.
            TopPostItemData item = (TopPostItemData) zoneInfo.getTopPostList().get(index);
            String dataType = item.getDataType();
            // "special" opens a topic and "post" opens post detail, each using the data content as
            // the id. Any other type is ignored.
            if (dataType.equals("special")) {
                TopicActivity.startTopic(item.getDataContent(), getActivity());
            } else if (dataType.equals("post")) {
                PostDetailActivity.start(item.getDataContent(), true, getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideLoading() {
        if (headerView != null) {
            if (zoneInfo == null || !zoneInfo.hasTopPosts()) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
