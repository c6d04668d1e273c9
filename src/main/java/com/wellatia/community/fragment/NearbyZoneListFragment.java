/*
 * Shows a pull-to-refresh list of zones backed by a ZoneListAdapter, whose load events reach this
 * fragment through NearbyZoneCallback. The adapter is created once and kept across view
 * recreation. The first load starts when the view is built, and each pull calls refreshZones.
 */
package com.wellatia.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellatia.R;
import com.wellatia.community.adapter.ZoneListAdapter;
import com.wellatia.fragment.XJYFragment;

public class NearbyZoneListFragment extends XJYFragment implements PullToRefreshBase.OnRefreshListener {
    private ZoneListAdapter adapter;
    PullToRefreshListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.list, container, false);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.list_listview);
        listView.setOnRefreshListener(this);
        ListView list = (ListView) this.listView.getRefreshableView();
        list.setDividerHeight(0);

        // Must run before setAdapter below, since it creates the adapter the first time. On later
        // view creations the existing adapter and its listener are reused.
        ensureDialog();

        list.setAdapter(this.adapter);
        adapter.loadZones();

        // The layout's own spinner stays hidden; loading feedback comes from showLoading via the
        // callback instead.
        contentView.findViewById(R.id.list_loading_spinner).setVisibility(View.INVISIBLE);

        return contentView;
    }

    private void ensureDialog() {
        if (adapter == null) {
            adapter = new ZoneListAdapter(getActivity());
            adapter.setListener(new NearbyZoneCallback(this));
        }
    }

    @Override
    public void onRefresh() {
        adapter.refreshZones();
    }
}
