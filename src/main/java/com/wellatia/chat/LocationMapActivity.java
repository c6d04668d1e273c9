/*
 * Displays a single point on an AMap 2D map. start packs the coordinates into the Intent, and
 * onCreate reads them back. It then adds a titled marker using the ArgsUtil info window adapter
 * and centres the camera on the point at zoom level 15.
 */
package com.wellatia.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;

/**
 * Shows one location (extras "latitude" and "longitude", doubles) on the map with a marker.
 */
public class LocationMapActivity extends XJYReturnHomeFragmentActivity {
	private static final String KEY_LATITUDE = "latitude";
	private static final String KEY_LONGITUDE = "longitude";

	/**
	 * Takes longitude before latitude; each is stored under its own key, so the argument order
	 * does not swap them.
	 */
	public static void start(Context context, double longitude, double latitude) {
		Intent intent = new Intent(context, LocationMapActivity.class);
		intent.putExtra(KEY_LATITUDE, latitude);
		intent.putExtra(KEY_LONGITUDE, longitude);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amap);
		bindBackButton();
		setTitle("位置");
		// A missing extra reads as 0, so an Intent without coordinates shows latitude 0, longitude
		// 0.
		double latitude = getIntent().getDoubleExtra(KEY_LATITUDE, 0);
		double longitude = getIntent().getDoubleExtra(KEY_LONGITUDE, 0);
		LatLng location = new LatLng(latitude, longitude);
		// The map comes from the fragment with id map in the amap layout, so setContentView must
		// run first.
		AMap map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		map.setInfoWindowAdapter(new ArgsUtil(this));
		map.addMarker(new MarkerOptions().position(location).title("位置"));
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
	}
}
