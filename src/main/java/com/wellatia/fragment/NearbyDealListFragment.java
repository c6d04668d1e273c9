/*
 * A two-column list of nearby deals that loads only when LocationManager has a last location.
 * onCreate registers a receiver for "com.wellatia.get_location". If no location exists yet, it
 * posts a NearbyDealRefreshRunnable on a Handler and shows the footer spinner. loadData and
 * onRefresh check hasLocation first. Without a location, a refresh shows the empty panel through
 * showError(0, null). The list header holds an empty panel and a refresh panel chosen by error
 * code. The refresh button reloads or restarts the location request. The paused flag, set in
 * onPause and onResume, stops toasts while the fragment is not resumed.
 */
package com.wellatia.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.adapter.NearbyItemView;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;

public class NearbyDealListFragment extends TwoColListFragment implements
		View.OnClickListener {

	private NearbyItemView nearbyAdapter;
	private BroadcastReceiver locationReceiver;
	private final int locationTimeout = 10000;

	Handler handler;
	private NearbyDealRefreshRunnable timeoutTask;

	private final String locatingHint = "正在获取位置信息...";

	private boolean paused = false;
	private View emptyView;
	private View refreshView = null;

	/**
	 * Passed to nearbyAdapter.openItem each time createAdapter builds a new adapter.
	 */
	private int sortMode = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerLocationReceiver();
		LocationManager.isLocationFresh();
		if (!hasLocation()) {
			startLocationRequest();
		}
	}

	@Override
	protected void addHeaderView(LayoutInflater layout, ListView lv) {
		super.addHeaderView(layout, lv);
		// Inflated with no parent and added after the inherited headers. The button's clicks come
		// back to this fragment's onClick.
		View view = layout.inflate(R.layout.nearby_deal_list_empty_view, null);
		emptyView = view.findViewById(R.id.empty_view);
		emptyView.setVisibility(View.GONE);
		refreshView = view.findViewById(R.id.ll_refresh);
		refreshView.setVisibility(View.GONE);
		view.findViewById(R.id.btn_refresh).setOnClickListener(this);
		lv.addHeaderView(view);
	}

	private void hideLoadingSpinner() {
		// No null checks here: the panels exist only between addHeaderView and onDestroyView.
		emptyView.setVisibility(View.GONE);
		refreshView.setVisibility(View.GONE);
	}

	@Override
	public void onComplete() {
		// Panels are hidden before the base completion handling runs, so a successful load never
		// leaves a stale empty or retry panel.
		hideLoadingSpinner();
		super.onComplete();
	}

	@Override
	public void onError(int extra, String errMsg) {
		super.onError(extra, errMsg);
		updateEmptyState(extra);
	}

	private void updateEmptyState(int extra) {
		if (emptyView != null) {
			if (nearbyAdapter != null && nearbyAdapter.getCount() == 0) {
				// Code 0 shows the empty panel and -1 the refresh panel. Other codes leave both
				// unchanged, and a non-empty adapter hides both.
				if (extra == 0) {
					emptyView.setVisibility(View.VISIBLE);
					refreshView.setVisibility(View.GONE);
				} else if (extra == -1) {
					emptyView.setVisibility(View.GONE);
					refreshView.setVisibility(View.VISIBLE);
				}
			} else {
				emptyView.setVisibility(View.GONE);
				refreshView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void showError(int extra, String errMsg) {
		super.showError(extra, errMsg);
		updateEmptyState(extra);
	}

	@Override
	protected View createContentView(LayoutInflater layout) {
		View view = layout.inflate(R.layout.nearby, null);
		return view;
	}

	@Override
	public void onDestroyView() {
		emptyView = null;
		refreshView = null;
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			finishRefresh();
			break;
		default:
			break;
		}
	}

	private void finishRefresh() {
		if (emptyView != null) {
			// Hides only the empty panel; the refresh panel is settled later by updateEmptyState
			// or onComplete.
			emptyView.setVisibility(View.GONE);
		}
		retryLocation();
	}

	private void retryLocation() {
		LocationManager.isLocationFresh();
		// With no adapter, nothing happens. With a location, the adapter reloads everything.
		// Otherwise any pending task is removed before a new one is posted, so only one stays
		// queued.
		if (nearbyAdapter != null) {
			if (hasLocation()) {
				nearbyAdapter.refreshAll();
			} else {
				cancelLocationTimeout();
				startLocationRequest();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	private void registerLocationReceiver() {
		locationReceiver = new LocationReceiver(this);
		IntentFilter intentFilter = new IntentFilter(
				"com.wellatia.get_location");
		// Registered on the host activity in onCreate and unregistered in onDestroy, so both calls
		// need an attached activity.
		getActivity().registerReceiver(locationReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After unregistering, the null assignment stops a second onDestroy from unregistering
		// again. The pending task is removed too.
		if (locationReceiver != null) {
			getActivity().unregisterReceiver(locationReceiver);
			locationReceiver = null;
		}
		cancelLocationTimeout();
	}

	@Override
	public BaseListAdapter createAdapter() {
		// Unlike the other lists, each call builds a fresh adapter and replaces nearbyAdapter.
		nearbyAdapter = new NearbyItemView(getActivity());
		nearbyAdapter.openItem(sortMode);
		return nearbyAdapter;
	}

	@Override
	public void loadData() {
		// Without a location, loading is skipped silently and waits for a later showLoadingSpinner
		// or retry.
		if (hasLocation()) {
			super.loadData();
		}
	}

	public void showLoadingSpinner() {
		// Calls the base loadData directly. Without a location, it shows a failure toast only when
		// not paused.
		if (hasLocation()) {
			super.loadData();
		} else {
			if (paused == false) {
				AppUtils.showShortToast(getActivity(), "定位失败");
			}
		}
	}

	@Override
	public void onRefresh() {
		if (hasLocation()) {
			super.onRefresh();
		} else {
			// Reports code 0, which shows the empty panel when the list is empty, and keeps the
			// footer spinner visible.
			showError(0, null);
			showFooterSpinner();
		}
	}

	private boolean hasLocation() {
		return LocationManager.getLastLocation() != null;
	}

	private void startLocationRequest() {
		// Created on first use on the calling thread. The task is posted without delay, so it runs
		// on the next pass of that thread's message queue.
		if (handler == null) {
			handler = new Handler();
		}
		timeoutTask = new NearbyDealRefreshRunnable(this);
		handler.post(timeoutTask);
		showFooterSpinner();
	}

	final void cancelLocationTimeout() {
		// Removes only the task stored in timeoutTask, then clears the field.
		if (handler != null) {
			handler.removeCallbacks(timeoutTask);
			timeoutTask = null;
		}
	}

	final void showLocatingToast() {
		// Shows the locating hint only while the fragment is resumed.
		if (paused == false) {
			AppUtils.showShortToast(getActivity(), locatingHint);
		}
	}
}
