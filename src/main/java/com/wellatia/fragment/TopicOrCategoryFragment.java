/*
 * Base list fragment with a pull-to-refresh list whose adapter a subclass provides. Around the
 * list it manages an empty view with a refresh button, prompt and spinner, plus a loading spinner
 * and a footer spinner. onCreate builds the adapter once, applies the "distance" argument and the
 * last saved location through the adapter's SliderListener interface, and registers a receiver for
 * the location broadcast. The adapter reports load progress through the ItemListView callbacks,
 * which toggle spinners, the empty state and toasts. Subclasses add their own header and footer
 * rows through hooks called during onCreateView.
 */
package com.wellatia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.adapter.ItemListView;
import com.wellatia.adapter.SliderListener;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;

public abstract class TopicOrCategoryFragment extends Fragment
    implements View.OnClickListener, PullToRefreshBase.OnRefreshListener,ItemListView{
    /**
     * 10*60*1000 = 600000 ms, that is ten minutes, passed to LocationManager.ensureFresh.
     */
    private static final int LOCATION_MAX_AGE_MS = 10*60*1000;
    public static final String DISTANCE_KEY = "distance";

    private Context context;
    private PullToRefreshListView listView;
    private View emptyPrompt;
    private View refreshButton;
    private View loadingSpinner;
    private View footerSpinner;
    private View emptySpinner;
    private BroadcastReceiver locationReceiver;

    private boolean paused = false;

    private BaseListAdapter adapter;
    /**
     * Holds -1 when the arguments carry no distance.
     */
    int distance;
    public void setDistance(int distance){
        // Before onCreate there is no adapter, so only the field is stored.
        if (adapter != null) {
            ((SliderListener) adapter).setSortOrder(distance);
        }
        this.distance = distance;
    }

    public void refresh() {
        if (adapter != null)
        adapter.pullRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        registerLocationReceiver();
        // The adapter outlives view recreation and is built only once per fragment instance.
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setItemListView(this);

            Bundle args = getArguments();
            // Without arguments, no sort order or location is applied.
            if (args != null) {
                SliderListener sliderListener = ((SliderListener) adapter);

                distance = args.getInt(DISTANCE_KEY,-1);

                //noinspection ResourceType
                sliderListener.setSortOrder(distance);
                sliderListener.setSortOrder(5);
                LocationManager.ensureFresh(LOCATION_MAX_AGE_MS);
                SavedLocation lastLocation = LocationManager.getLastLocation();
                // Location values are applied only when a saved location exists.
                if (lastLocation != null) {
                    sliderListener.setMinPrice(lastLocation.getLatitude());
                    sliderListener.setMaxPrice(lastLocation.getLongitude());
                }
            }
        }
    }

    protected abstract BaseListAdapter createAdapter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver lives for the fragment's whole
        // lifetime.
        unregisterLocationReceiver();
    }

    private void registerLocationReceiver() {
        // The receiver is built around this fragment and listens for the
        // "com.wellatia.get_location" action.
        locationReceiver = new TopicOrCategoryLocationReceiver(this);
        IntentFilter filter = new IntentFilter("com.wellatia.get_location");
        getActivity().registerReceiver(locationReceiver, filter);
    }

    private void unregisterLocationReceiver() {
        if (locationReceiver != null) {
            getActivity().unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }

    /**
     * Re-reads the last saved location and pushes it to the adapter. It does nothing when no
     * location is saved and starts no reload.
     */
    void updateLocation() {
        SavedLocation lastLocation = LocationManager.getLastLocation();
        if (lastLocation != null) {
            ((SliderListener) adapter).setMinPrice(lastLocation.getLatitude());
            ((SliderListener) adapter).setMaxPrice(lastLocation.getLongitude());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, showMessage suppresses toasts.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_and_category, null);

        View emptyView = view.findViewById(R.id.empty_view);
        refreshButton = emptyView.findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(this);
        emptyPrompt = emptyView.findViewById(R.id.ll_empty_prompt);
        // INVISIBLE keeps the prompt's space in the layout, unlike GONE.
        emptyPrompt.setVisibility(View.INVISIBLE);
        emptySpinner = emptyView.findViewById(R.id.empty_pb_spinner);
        emptySpinner.setVisibility(View.GONE);

        loadingSpinner = view.findViewById(R.id.list_loading_spinner);
        loadingSpinner.setVisibility(View.INVISIBLE);

        View footerSpinnerHost = inflater.inflate(R.layout.list_footer_spinner, null);
        footerSpinner = footerSpinnerHost.findViewById(R.id.pb_spinner);
        footerSpinner.setVisibility(View.GONE);

        listView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_listview);
        listView.setOnRefreshListener(this);

        // Rows come out in this order: top spacer, subclass header, footer spinner, subclass
        // footer, bottom spacer. Every header and footer is added before setAdapter, as older
        // ListView versions require.
        ListView refreshableView = listView.getRefreshableView();
        refreshableView.addHeaderView(createTopSpacer());
        addHeaderView(inflater, refreshableView);
        refreshableView.addFooterView(footerSpinnerHost);
        addFooterView(inflater, refreshableView);
        refreshableView.addFooterView(createBottomSpacer());
        // ListView shows this view in place of the list while the adapter has no items.
        refreshableView.setEmptyView(emptyView);
        refreshableView.setAdapter(adapter);

        // Loads only when the adapter holds no data, so a recreated view keeps the existing items.
        adapter.refreshIfEmpty();
        return view;
    }

    protected void addHeaderView(LayoutInflater inflater, ListView listView) {
    }

    protected void addFooterView(LayoutInflater inflater, ListView listView) {
    }

    private View createTopSpacer() {
        return createSpacer(10);
    }

    private View createBottomSpacer() {
        return createSpacer(40);
    }

    /**
     * Spacer heights are 10 dp at the top and 40 dp at the bottom, converted to pixels for the
     * context's density; the width is a fixed 3 px.
     */
    private View createSpacer(int dp) {
        TextView tvSpacer = new TextView(context);
        int px = AppUtils.dpToPxFromContext(context, dp);
        tvSpacer.setHeight(px);
        tvSpacer.setWidth(3);
        return tvSpacer;
    }


    @Override
    public void onDestroyView() {
        // View references are dropped so that late callbacks skip them through their null checks.
        refreshButton = null;
        emptyPrompt = null;
        loadingSpinner = null;
        footerSpinner = null;
        emptySpinner = null;
        listView = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                refresh();
        }
    }

    @Override
    public void onRefresh() {
        // With no network, a toast is shown and the pull indicator is released at once, so it does
        // not keep spinning.
        if (!AppUtils.isNetworkAvailable(context)) {
            AppUtils.showNoNetworkToast(context);
            stopRefreshing();
            return;
        }

        if (adapter != null) {
            adapter.pullRefresh();
        }
    }


    @Override
    public void hideProgress() {
        showRefreshSpinner();
    }

    @Override
    public void showResult(boolean success, String msg) {
        hideRefreshSpinner();
        showMessage(msg);
    }

    @Override
    public void showMessage(String msg) {
        if (!paused && msg != null) {
            AppUtils.showShortToast(context, msg);
        }
    }

    @Override
    public void onComplete() {
        showFooterSpinner();
        showEmptySpinner();
        if (refreshButton != null)
        refreshButton.setVisibility(View.INVISIBLE);
        if (emptyPrompt != null)
        emptyPrompt.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onError(int itemCount, String msg) {
        updateEmptyState(itemCount);
        hideFooterSpinner();
        hideEmptySpinner();
        showMessage(msg);
    }

    @Override
    public void showEmpty() {
    }

    private void showEmptySpinner() {
        if (emptySpinner != null) {
            emptySpinner.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptySpinner() {
        if (emptySpinner != null) {
            emptySpinner.setVisibility(View.GONE);
        }
    }

    private void showFooterSpinner() {
        if (footerSpinner != null) {
            footerSpinner.setVisibility(View.VISIBLE);
        }
    }

    private void hideFooterSpinner() {
        if (footerSpinner != null) {
            footerSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the adapter is empty. A negative itemCount shows the refresh button, zero
     * shows the empty prompt, and a positive count leaves both unchanged.
     */
    private void updateEmptyState(int itemCount) {
        if (adapter == null) return;
        if (adapter.getCount() == 0) {
            if (itemCount < 0) {
                if (refreshButton != null) {
                    refreshButton.setVisibility(View.VISIBLE);
                }
                if (emptyPrompt != null) {
                    emptyPrompt.setVisibility(View.INVISIBLE);
                }
            } else if (itemCount == 0) {
                if (refreshButton != null) {
                    refreshButton.setVisibility(View.INVISIBLE);
                }
                if (emptyPrompt != null) {
                    emptyPrompt.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showRefreshSpinner() {
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.VISIBLE);
        }
    }

    private void hideRefreshSpinner() {
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(int itemCount, String msg) {
        updateEmptyState(itemCount);
        hideFooterSpinner();
        hideRefreshSpinner();
        showMessage(msg);
        // Unlike onError, showError also ends the pull-to-refresh indicator.
        stopRefreshing();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onReset() {
        // onReset only releases the pull indicator.
        stopRefreshing();
    }

    private void stopRefreshing() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }
}
