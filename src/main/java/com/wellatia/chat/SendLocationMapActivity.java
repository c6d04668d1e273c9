/*
 * Shows the user's cached location on a map with a marker and info window. Without a session id it
 * finishes at once. Otherwise it takes the map from the layout's map fragment and registers a
 * receiver for location broadcasts. It then requests a new fix when the cached one is missing or
 * stale, draws the cached point, and sets the title and button text. Each showLocation call, at
 * startup or from LocationReceiver, reads the cached location again. onRetry2 returns RESULT_OK
 * with no data and finishes.
 */
package com.wellatia.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.data.UserSession;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;
import com.umeng.analytics.MobclickAgent;

public class SendLocationMapActivity extends XJYReturnHomeFragmentActivity {
    protected LatLng location;
    private static final int maxLocationAge = 10000;
    protected AMap map;

    private static final String titleText = "所在地点";
    private BroadcastReceiver locationReceiver;
    private static final String buttonText = "发送";
    private String locationAddress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_send_location_map);
        // Finishing here skips every setup step, which is why onDestroy checks locationReceiver
        // for null before unregistering.
        if (UserSession.getSessionId() == null) {
            finish();
        } else {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            map = mapFragment.getMap();
            // Registering before ensureLocationLoaded lets a broadcast that follows the new
            // request reach showLocation.
            registerLocationReceiver();
            ensureLocationLoaded();
            setupInfoWindow();
            bindBackButton();
            setTitle(titleText);
            setPendingText(buttonText);
        }
    }

    @Override
    protected void onRetry2() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void registerLocationReceiver() {
        locationReceiver = new LocationReceiver(this);
        IntentFilter filter = new IntentFilter("com.wellatia.get_location");
        registerReceiver(locationReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationReceiver != null) {
            // Setting the field to null after unregistering stops a second call from unregistering
            // the same receiver again.
            unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }

    private synchronized void setupInfoWindow() {
        // The adapter is set before showLocation, so the info window opened on the first marker
        // already uses it.
        map.setInfoWindowAdapter(new ArgsUtil(this));
        showLocation();
    }

    private void zoomToDefault() {
        map.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    final void showLocation() {
        loadLocation();
        if (location != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(location));
            MarkerOptions options = new MarkerOptions().position(location).title("当前位置");
            // The snippet is added only when an address has been cached, so otherwise the info
            // window shows just the title.
            if (locationAddress != null) {
                options.snippet(locationAddress);
            }
            map.addMarker(options).showInfoWindow();
        }
        // The zoom runs even when no location is known, so the camera always ends at zoom level
        // 15.
        zoomToDefault();
    }

    private void loadLocation() {
        SavedLocation savedLoc = LocationManager.getLastLocation();
        // When nothing is cached, location and locationAddress keep their earlier values, so a
        // later call redraws the last known point.
        if (savedLoc != null) {
            location = new LatLng(savedLoc.getLatitude(), savedLoc.getLongitude());
            locationAddress = savedLoc.getAddress();
        }
    }

    // Request a fresh fix when none is cached or the cached one is too old.
    private void ensureLocationLoaded() {
        // The age is compared to 10000 with a strict greater-than, so an age of exactly 10000
        // still counts as fresh and no request is made.
        if (LocationManager.getLastLocation() == null || LocationManager.getLocationAge() > maxLocationAge) {
            LocationManager.requestLocation();
        }
    }
}
