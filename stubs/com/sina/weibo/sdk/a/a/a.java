// Stand-in for the Weibo SDK's SSO sign-in (SsoHandler; named here, like the rest of this app's
// obfuscated SDK copy, com.sina.weibo.sdk.a.a.a). No Weibo app or web page is involved:
// a(d listener) = authorize, which answers on the main thread, after the call, with the uid =
// the system property standin.account (default 10001, numeric like a Weibo uid), the token
// "wbtoken-" + that account, valid for 90 days. a(int, int, Intent) = authorizeCallBack: nothing
// to do, the answer is delivered directly.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.d;

public class a {
    private static final long EXPIRES_IN_SECONDS = 90L * 24 * 3600;

    private final String appKey;

    /**
     * The activity, redirect URL and scope are ignored in this stub, which starts no Weibo app or
     * web page; the real SsoHandler uses them to open the sign-in.
     */
    public a(Activity activity, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public void a(final d listener) {
        if (listener == null) {
            return;
        }
        String account = System.getProperty("standin.account", "10001");
        final Bundle values = new Bundle();
        values.putString("uid", account);
        values.putString("access_token", "wbtoken-" + account);
        values.putString("refresh_token", "wbrefresh-" + account);
        values.putString("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(values);
            }
        });
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }
}
