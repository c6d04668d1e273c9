// Stand-in for the Weibo SDK's access token (Oauth2AccessToken; this app's copy of the SDK has it
// under the obfuscated name com.sina.weibo.sdk.a.b): uid, token, refresh token and expiry time.
// Getters c() uid, d() token, e() refresh token, f() expiry (ms since the epoch); setters b(String)
// uid, c(String) token, d(String) refresh token, a(long) expiry; a() = isSessionValid;
// a(Bundle) = parseAccessToken from a sign-in answer (uid, access_token, expires_in in seconds,
// refresh_token).
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class b {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    public b() {
    }

    public static b a(Bundle values) {
        b token = new b();
        token.b(values.getString("uid", ""));
        token.c(values.getString("access_token", ""));
        token.d(values.getString("refresh_token", ""));
        long seconds = 0;
        try {
            seconds = Long.parseLong(values.getString("expires_in", "0"));
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        token.a(seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000);
        return token;
    }

    public boolean a() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }

    public String c() {
        return uid;
    }

    public String d() {
        return token;
    }

    public String e() {
        return refreshToken;
    }

    public long f() {
        return expiresTime;
    }

    public void b(String uid) {
        this.uid = uid;
    }

    public void c(String token) {
        this.token = token;
    }

    public void d(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
