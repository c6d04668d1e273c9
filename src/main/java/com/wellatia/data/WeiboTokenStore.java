/*
 * Persists a token object in one shared-preferences file and reads it back. saveToken stores c(),
 * d(), e() and f() under uid, access_token, refresh_token and expires_in. loadToken passes those
 * keys back through b, c, d and a, so the two methods must stay in step key by key. With a null
 * context, saveToken and clearToken do nothing and loadToken returns null.
 */
package com.wellatia.data;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboTokenStore {
    private static final String PREF_NAME = "com_weibo_sdk_android";

    private static final String KEY_UID = "uid";

    private static final String KEY_ACCESS_TOKEN = "access_token";

    private static final String KEY_EXPIRES_IN = "expires_in";

    private static final String KEY_REFRESH_TOKEN = "refresh_token";

    public static void saveToken(Context context, com.sina.weibo.sdk.a.b accessToken) {
        // A null token writes nothing, so earlier values stay.
        if (context == null || accessToken == null) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREF_NAME,
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_UID, accessToken.c());
        editor.putString(KEY_ACCESS_TOKEN, accessToken.d());
        editor.putString(KEY_REFRESH_TOKEN, accessToken.e());
        editor.putLong(KEY_EXPIRES_IN, accessToken.f());
        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
    }

    public static com.sina.weibo.sdk.a.b loadToken(Context context) {
        if (context == null) {
            return null;
        }

        // Always returns a new object; with nothing stored, its strings are empty and its expiry
        // is 0, not null.
        com.sina.weibo.sdk.a.b accessToken = new com.sina.weibo.sdk.a.b();
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME,
                Context.MODE_APPEND);
        accessToken.b(pref.getString(KEY_UID, ""));
        accessToken.c(pref.getString(KEY_ACCESS_TOKEN, ""));
        accessToken.d(pref.getString(KEY_REFRESH_TOKEN, ""));
        accessToken.a(pref.getLong(KEY_EXPIRES_IN, 0));

        return accessToken;
    }

    public static void clearToken(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREF_NAME,
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        // Removes every key in the file, not only the four written here.
        editor.clear();
        editor.commit();
    }
}
