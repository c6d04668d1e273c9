/*
 * At startup, stores the application context and package version in static fields that other code
 * reads, and builds appInfo as "android_" followed by the version name. Then it restores the saved
 * session and cached location, registers push, and installs the crash handler. The context is
 * stored first because the later calls receive it.
 */
package com.wellatia;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.wellatia.crash.CrashHandler;
import com.wellatia.data.UserSessionStore;
import com.wellatia.push.PushChannels;
import com.wellatia.util.LocationManager;

/**
 * The application: holds the context and version that the rest of the app reads statically.
 */
public class XJYApplication extends Application {

	public static Context appContext = null;
	public static int appVersionCode = 0;
	public static String appVersionName = "";
	/** Sent as "Device" in every request and as "from" in share links. */
	public static String appInfo = "android";

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		try {
			// If this lookup fails, versionCode stays 0 and versionName stays empty, so appInfo
			// becomes "android_".
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersionCode = info.versionCode;
			appVersionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		appInfo = "android_" + appVersionName;
		// The login and the last location saved by an earlier run.
		UserSessionStore.restoreSession(appContext);
		LocationManager.loadCachedLocation();
		PushChannels.registerXiaomi(appContext);
		CrashHandler.install(appContext);
	}

	public static Context getAppContext() {
		// Returns null if called before onCreate has run.
		return appContext;
	}
}
