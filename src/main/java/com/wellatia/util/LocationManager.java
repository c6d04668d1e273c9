/*
 * Wraps a Baidu LocationClient in a lazily created singleton and keeps the latest SavedLocation
 * and its time in static fields read directly by callers. Freshness checks compare the cache age
 * with a limit; when the cache is stale or empty they start a location request. A request starts
 * the client, asks for a fix, and schedules a one-shot LocationRefreshTask on a Timer after
 * retryDelay. The static requesting flag blocks overlapping requests until stopLocating clears it.
 * stopTimer, stopLocating and broadcastLocation are package-visible hooks.
 */
package com.wellatia.util;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.wellatia.XJYApplication;

import java.util.Timer;

public class LocationManager {

	/** 缓存有效时间（毫秒） */
	private static final int CACHE_MS = 3 * 60 * 1000;

	/** 静态单例实例 */
	private static LocationManager instance;

	/** 百度定位客户端 */
	private LocationClient client = null;

	/** 最近一次定位结果缓存 */
	static SavedLocation lastLocation = null;

	/** 最近一次定位的时间 */
	static long lastLocationTime = 0;

	/** 发起定位后定时任务的延迟（毫秒） */
	private int retryDelay = 60 * 1000;

	/** 是否正在进行定位请求 */
	private static boolean requesting = false;

	/** 应用全局 Context */
	private Context context;
	/** 定位定时器 */
	private Timer timer;

	/**
	 * 私有构造，初始化百度定位客户端并注册监听。
	 *
	 * @param context Android 上下文
	 */
	private LocationManager(Context context) {
		// Only the application context is kept, so the long-lived singleton holds no activity.
		this.context = context.getApplicationContext();
		client = new LocationClient(this.context);
		client.setLocOption(buildOptions());
		client.registerLocationListener(new LocationReceiver(this));
	}

	/**
	 * 加载上一次保存的定位结果。
	 */
	public static void loadCachedLocation() {
		// When load returns null, lastLocation becomes null but lastLocationTime keeps its
		// previous value.
		SavedLocation location = SavedLocation.load();
		lastLocation = location;
		if (lastLocation != null) {
			lastLocationTime = location.getTime();
		}
	}

	/**
	 * 获取最近一次的定位结果。
	 *
	 * @return 最近一次定位结果，可能为 null
	 */
	public static SavedLocation getLastLocation() {
		return lastLocation;
	}

	public static double getLatitude() {
		// -999 is returned when nothing is cached, a value outside any valid coordinate range.
		return lastLocation != null ? lastLocation.latitude : -999d;
	}

	public static double getLongitude() {
		return lastLocation != null ? lastLocation.longitude : -999d;
	}

	/**
	 * 获取上一次定位的时间戳。
	 *
	 * @return 定位时间（毫秒时间戳）
	 */
	public static long getLastLocationTime() {
		return lastLocationTime;
	}

	/**
	 * 获取距上次定位至今的耗时（毫秒）。
	 *
	 * @return 定位缓存年龄（毫秒）
	 */
	public static long getLocationAge() {
		// If no location was ever set, lastLocationTime is 0, so the age equals the current epoch
		// millis and every freshness check fails.
		return System.currentTimeMillis() - lastLocationTime;
	}

	/**
	 * 主动发起一次定位请求。
	 * 若当前正在请求中则忽略。
	 */
	public static void requestLocation() {
		// This is a no-op while requesting is still true from an earlier call.
		ensureInstance();
		instance.startLocating();
	}

	/**
	 * 判断当前缓存的定位结果是否在有效期内。
	 * 若缓存过期则自动触发定位刷新。
	 *
	 * @return 缓存是否仍然有效
	 */
	public static boolean isLocationFresh() {
		// Uses CACHE_MS, which is three minutes. A stale or empty cache starts locating and
		// returns false.
		ensureInstance();
		return instance.isCacheFresh();
	}

	/**
	 * 确保缓存在指定毫秒数内仍然有效。
	 * 若缓存过期则自动触发定位刷新。
	 *
	 * @param maxAgeMs 允许的最大缓存年龄（毫秒）
	 * @return 缓存是否在指定时间内仍然有效
	 */
	public static boolean ensureFresh(int maxAgeMs) {
		ensureInstance();
		return instance.checkFreshness(maxAgeMs);
	}

	/**
	 * 判断缓存是否在指定毫秒数内有效。
	 *
	 * @param maxAgeMs 允许的最大缓存年龄（毫秒）
	 * @return {@code true} 表示缓存有效
	 */
	public static boolean isCachedWithin(int maxAgeMs) {
		// Unlike ensureFresh, this only reads the static cache and never creates the singleton or
		// starts locating. For example, with maxAgeMs 60000, a fix 59 seconds old gives true and
		// one 60 seconds old gives false.
		return lastLocation != null
			&& (System.currentTimeMillis() - lastLocationTime < maxAgeMs);
	}

	/**
	 * 确保单例实例已初始化。
	 */
	private static void ensureInstance() {
		if (instance == null) {
			instance = new LocationManager(XJYApplication.getAppContext());
		}
	}

	/**
	 * Options are applied once in the constructor, so a change here affects every later request.
	 */
	private LocationClientOption buildOptions() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setLocationMode(LocationMode.Battery_Saving);
		option.setScanSpan(3000);
		option.setIsNeedAddress(true);
		return option;
	}

	/**
	 * Repeated calls return at once until stopLocating resets the static requesting flag.
	 */
	private void startLocating() {
		if (requesting) {
			return;
		}
		client.start();
		if (client != null && client.isStarted()) {
			// The result code only feeds logMessage; every path still schedules the timer and sets
			// requesting.
			int resultCode = client.requestLocation();
			switch (resultCode) {
			case 0:
				logMessage("正常发起了定位");
				break;
			case 1:
				logMessage("服务没有启动");
				break;
			case 2:
				logMessage("没有监听函数");
				break;
			default:
				break;
			}
		} else {
			logMessage("LocationClient is null or not started");
		}
		// Each call replaces the timer field with a new Timer. The task runs once after
		// retryDelay, which defaults to 60000 ms.
		timer = new Timer();
		LocationRefreshTask timerTask = new LocationRefreshTask(this);
		timer.schedule(timerTask, retryDelay);
		requesting = true;
	}

	private boolean isCacheFresh() {
		return checkFreshness(CACHE_MS);
	}

	/**
	 * For example, with maxAgeMs 180000 and a fix 200 seconds old, startLocating runs and false is
	 * returned at once, even though a new fix may arrive later.
	 */
	private boolean checkFreshness(int maxAgeMs) {
		if (lastLocation != null
			&& System.currentTimeMillis() - lastLocationTime < maxAgeMs) {
			return true;
		}
		startLocating();
		return false;
	}

	/**
	 * Nulling the field after cancel lets a second call do nothing.
	 */
	final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Clearing requesting here is what lets the next startLocating proceed.
	 */
	final void stopLocating() {
		if (client != null) {
			client.stop();
		}
		requesting = false;
	}

	/**
	 * The broadcast carries only the action com.wellatia.get_location and no extras, so receivers
	 * must read the static cache for coordinates.
	 */
	final void broadcastLocation() {
		Intent intent = new Intent("com.wellatia.get_location");
		context.sendBroadcast(intent);
	}

	private void logMessage(String msg) {
	}
}
