/*
 * Turns a usable fix from the location SDK into a SavedLocation, stores it on disk and in
 * LocationManager's static fields, then ends the request through the manager.
 */
package com.wellatia.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 接收百度定位结果：有效的定位保存为最近一次位置，结束本次定位并广播 "com.wellatia.get_location"
 */
class LocationReceiver implements BDLocationListener {

	final LocationManager manager;

	LocationReceiver(LocationManager manager) {
		this.manager = manager;
	}

	/**
	 * Only GPS, cached and network fixes count; any other result is ignored and the refresh task
	 * ends the request when its time is up.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		int type = location.getLocType();
		if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeCacheLocation
				&& type != BDLocation.TypeNetWorkLocation) {
			return;
		}
		// One timestamp serves both the saved record and lastLocationTime, so the two always
		// agree.
		long now = System.currentTimeMillis();
		SavedLocation saved = new SavedLocation(location.getLatitude(), location.getLongitude(),
				location.getAddrStr(), now);
		saved.save();
		LocationManager.lastLocation = saved;
		LocationManager.lastLocationTime = now;
		// A fix ends the request here, so the timer is stopped along with locating, before the fix
		// is broadcast.
		manager.stopTimer();
		manager.stopLocating();
		manager.broadcastLocation();
	}
}
