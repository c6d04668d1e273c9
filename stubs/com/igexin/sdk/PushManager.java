// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager). No push server is involved:
// initialize answers, as the SDK does, with a broadcast to the app's receiver: action
// "com.igexin.sdk.action." + the manifest meta-data PUSH_APPID (the receiver's manifest entry needs
// that intent filter), extras action = 10002 (client id) and clientid = "gt-" + a hash of the
// package. A test may push a message the same way with action = 10001 and a byte[] "payload".
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PushManager {
    public static final int GET_MSG_DATA = 10001;
    public static final int GET_CLIENTID = 10002;

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static String actionFor(Context context) {
        String appId = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get("PUSH_APPID");
                appId = value == null ? null : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            appId = null;
        }
        return "com.igexin.sdk.action." + (appId == null ? context.getPackageName() : appId);
    }

    /**
     * The client id depends only on the package name, so every run gets the same one, unlike
     * Getui, which assigns an id to each installation.
     */
    public void initialize(Context context) {
        String clientId = "gt-" + Integer.toHexString(context.getPackageName().hashCode());
        Intent intent = new Intent(actionFor(context));
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", GET_CLIENTID);
        intent.putExtra("clientid", clientId);
        context.sendBroadcast(intent);
    }
}
