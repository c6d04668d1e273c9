/*
 * Shows one item's location on a map. onCreate reads the ItemDetail extra, loads the layout, and
 * centres the map on the item with a titled marker. It then starts a delayed stepwise zoom run by
 * MapZoomAnimator, which reads the map, location and handler fields directly.
 */
package com.wellatia.activity.map;

import android.os.Bundle;
import android.os.Handler;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.chat.ArgsUtil;
import com.wellatia.data.mode.ItemDetail;
import com.umeng.analytics.MobclickAgent;

public class AMapActivity extends XJYReturnHomeFragmentActivity {

	private static final String mapTitle = "地图";

	protected AMap map;

	protected LatLng location;

	private final int zoomLevel = 15;

	Handler handler = new Handler();
	private ItemDetail itemDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setupMap, since readItemLocation also stores itemDetail, which
		// addItemMarker reads.
		initLocation();
		setContentView(R.layout.amap);
		bindBackButton();
		setTitle(mapTitle);
		map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		setupMap();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void setupMap() {
		map.setInfoWindowAdapter(new ArgsUtil(this));
		addItemMarker();
		map.moveCamera(CameraUpdateFactory.newLatLng(location));
		// After these moves the camera sits on the item at level 15, and the animator then replays
		// the zoom from level 4 up to 15.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoomLevel));
		startZoomAnimation();
	}

	private void startZoomAnimation() {
		handler.postDelayed(new MapZoomAnimator(this), 1000L);
	}

	private void initLocation() {
		location = readItemLocation();
	}

	protected void addItemMarker() {
		String title = null;
		String snippet = null;
		// Items for sale show the seller's nick in the snippet and others show the buyer's; with
		// no such user the snippet stays null and only the name appears.
		if (itemDetail.forSale) {
			title = itemDetail.itemName;
			if (itemDetail.itemSeller != null) {
				snippet = "卖家:" +itemDetail.itemSeller.getNick();
			}
		}else {
			title = itemDetail.itemName;
			if (itemDetail.itemBuyer != null) {
				snippet = "买家"+itemDetail.itemBuyer.getNick();
			}
		}
		map.addMarker(new MarkerOptions().position(location).title(title).snippet(snippet)).showInfoWindow();
	}

	protected LatLng readItemLocation() {
		itemDetail = (ItemDetail) getIntent().getSerializableExtra("ItemDetail");
		return new LatLng(itemDetail.itemLatitude, itemDetail.itemLongitude);
	}
}
