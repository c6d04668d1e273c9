// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.Tencent): QQ sign-in and share to QQ /
// Qzone. Nothing is sent anywhere. Sign-in hands back, through the listener as the SDK does, an
// account id and token derived from nothing secret: "qq-" + the system property standin.account
// (default 10001). Shares report success; the last one shared stays in lastShare (what the QQ app
// would have been handed). Callbacks arrive on the main thread, after the call.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final long EXPIRES_IN_SECONDS = 90L * 24 * 3600;

    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    /**
     * This stub ignores scope and activity, and every call signs in at once, replacing any
     * session; the real SDK opens QQ or a web page for the user to approve.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        String account = System.getProperty("standin.account", "10001");
        openId = "qq-" + account;
        accessToken = "qqtoken-" + account;
        expiresAt = System.currentTimeMillis() + EXPIRES_IN_SECONDS * 1000;
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", accessToken);
            response.put("pay_token", accessToken);
            response.put("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        deliver(listener, response);
        return 0;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresAt = 0;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** Expiry time in milliseconds since the epoch, as the SDK gives it. */
    public long getExpiresIn() {
        return expiresAt;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** expiresIn: seconds from now, as a string. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        expiresAt = System.currentTimeMillis() + seconds * 1000;
    }

    /** The parameters of the last share, as the QQ app would have received them. */
    public static Bundle lastShare;

    /**
     * This stub does not check the params, so every share reports ret 0 even without a title or
     * target URL; the real SDK validates them and reports problems through onError.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
        deliverShareSuccess(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
        deliverShareSuccess(listener);
    }

    /** Results are delivered directly by this stand-in, so no activity result is ever its own. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void deliverShareSuccess(IUiListener listener) {
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        deliver(listener, response);
    }

    private static void deliver(final IUiListener listener, final Object response) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
