/*
 * Holds one fix and moves it to and from a private SharedPreferences file through the context from
 * XJYApplication; load and save both do nothing when that context is null. Coordinates are written
 * as decimal strings and parsed back with Double.parseDouble, so a value such as 31.2304 returns
 * unchanged.
 */
package com.wellatia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellatia.XJYApplication;

/**
 * 一次定位结果（经纬度、地址、定位时间），保存在 "location" 偏好文件中供下次启动使用
 */
public class SavedLocation {

	private static final String PREFS_NAME = "location";
	private static final String KEY_LATITUDE = "latitude";
	private static final String KEY_LONGITUDE = "longitude";
	private static final String KEY_ADDRESS = "address";
	private static final String KEY_TIME = "time";

	/**
	 * Package-private, unlike address and time, so other classes in com.wellatia.util can read
	 * them directly.
	 */
	double latitude;
	double longitude;
	private String address;
	private long time;

	public SavedLocation(double latitude, double longitude, String address, long time) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
		this.time = time;
	}

	/**
	 * The location saved last, or null when none was saved or there is no application context.
	 */
	public static SavedLocation load() {
		Context context = XJYApplication.getAppContext();
		if (context == null) {
			return null;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String latitude = prefs.getString(KEY_LATITUDE, null);
		String longitude = prefs.getString(KEY_LONGITUDE, null);
		if (latitude == null || longitude == null) {
			return null;
		}
		// A missing time reads as 0 and a missing address as null.
		return new SavedLocation(Double.parseDouble(latitude), Double.parseDouble(longitude),
				prefs.getString(KEY_ADDRESS, null), prefs.getLong(KEY_TIME, 0));
	}

	public void save() {
		Context context = XJYApplication.getAppContext();
		if (context == null) {
			return;
		}
		// commit writes before save returns; a null address passed to putString removes that key,
		// so it loads back as null.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(KEY_LATITUDE, String.valueOf(latitude))
				.putString(KEY_LONGITUDE, String.valueOf(longitude))
				.putString(KEY_ADDRESS, address)
				.putLong(KEY_TIME, time)
				.commit();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddress() {
		return address;
	}

	public long getTime() {
		return time;
	}
}
