/*
 * Shows one service provider's details, fetched by provider id together with the last known
 * location. onCreate loads at once if a location was cached within five minutes. Otherwise it
 * registers LocationReceiver, requests a fix and loads when the broadcast arrives.
 * ProviderLoadCallback routes the reply to onDetailLoaded or onDetailLoadFailed. The first detail
 * adds ServiceDetailFragment and later ones update it in place. The fragment's refresh requests
 * come back through DetailFragmentBridge as silent reloads. For a logged-in user, the pending-text
 * action opens the report screen once details exist.
 */
package com.wellatia.lifeservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.GetServiceDetailResponse;
import com.wellatia.lifeservice.fragment.ServiceDetailFragment;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;

public class ServiceDetailActivity extends XJYReturnHomeFragmentActivity {

    private static final String ERROR_TITLE = "纠错";
    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes; a cached location older than this leads to
     * a new location request.
     */
    private static final int TIMEOUT_MS = 5 * 60 * 1000;


    public static final String KEY_PROVIDER_ID = "xjy_provider_id";

    public static void start(Context context, String providerId) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        intent.putExtra(KEY_PROVIDER_ID, providerId);
        context.startActivity(intent);
        AnalyticsUtil.onEvent(context, "service_detail");
    }

    private String providerId;
    private BroadcastReceiver locationReceiver;
    private GetServiceDetailResponse.ProviderDetail providerDetail;
    private ServiceDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.providerId = getIntent().getStringExtra(KEY_PROVIDER_ID);
        // Without a provider id there is nothing to fetch, so the screen closes before any layout
        // is set.
        if (providerId == null) {
            finish();
            return;
        }

        setContentView(R.layout.general_fragment_activity);
        bindBackButton();
        setPendingText(ERROR_TITLE);
        // A detail fragment restored after recreation is reused and given a new refresh listener.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ServiceDetailFragment) {
            detailFragment = (ServiceDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            detailFragment.setRefreshListener(new DetailFragmentBridge(this));
        }

        if (LocationManager.isCachedWithin(TIMEOUT_MS)) {
            loadProvider(false);
        } else {
            registerLocationReceiver();
            LocationManager.requestLocation();
        }
    }

    @Override
    protected void onRetry2() {
        if (!UserSession.hasSessionId()) {
            ActivityLauncher.openLogin(getContext());
        } else if (providerDetail != null) {
            ReportServiceActivity.start(this, providerId);
        }
    }

    private void registerLocationReceiver() {
        this.locationReceiver = new LocationReceiver(this);
        IntentFilter filter = new IntentFilter("com.wellatia.get_location");
        registerReceiver(locationReceiver, filter);
    }

    void loadProvider(boolean silent) {
        // -999 lies outside every valid longitude and latitude, and is what gets sent when no
        // location has been saved.
        double longitude = -999;
        double latitude = -999;
        SavedLocation lastLocation = LocationManager.getLastLocation();
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
            latitude = lastLocation.getLatitude();
        }
        // Silent reloads skip the loading indicator; ProviderLoadCallback hides it in both cases.
        if (!silent) {
            showLoading();
        }
        ApiRequests.sendNamedLocation(providerId, longitude, latitude, new ProviderLoadCallback(this, silent));
    }

    void onDetailLoaded(ApiResponse reponse, boolean silent) {
        providerDetail = ((GetServiceDetailResponse) reponse).getProviderDetail();
        if (providerDetail != null) {
            // The first detail creates the fragment with the data as an argument. Later details,
            // including after recreation when onCreate reattached the restored fragment, are
            // pushed into the existing fragment.
            if (!hasDetailFragment()) {
                showDetailFragment();
            } else {
                detailFragment.setProviderDetail(providerDetail);
            }
        } else if (!silent) {
            AppUtils.showShortToast(this, "数据异常");
            delayedCheck();
        }
    }

    final void onDetailLoadFailed(ApiResponse response, boolean silent) {
        // Silent failures show nothing, so a failed refresh keeps the current content.
        if (!silent) {
            if (response != null) {
                AppUtils.showShortToast(this, response.getMessage());
            } else {
                AppUtils.showShortToast(this, "没有获取到数据，网络好像出问题了？");
            }
            delayedCheck();
        }
    }

    private void showDetailFragment() {
        // The null check stops a repeated call from adding a second fragment.
        if (detailFragment == null) {
            detailFragment = new ServiceDetailFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("xjy_key_pd", providerDetail);
            detailFragment.setArguments(arguments);
            detailFragment.setRefreshListener(new DetailFragmentBridge(this));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, detailFragment)
                    .commitAllowingStateLoss();
        }
    }

    private boolean hasDetailFragment() {
        return detailFragment != null;
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only if onCreate had to request a location, so only then is it
        // unregistered.
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
        super.onDestroy();
    }

}
