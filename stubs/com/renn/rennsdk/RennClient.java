// Stand-in for the Renren SDK (com.renn.rennsdk.RennClient): the Renren sign-in and API client.
// No Renren app or web page is involved: login(Activity) signs in at once, on the main thread
// after the call, as the account of the system property standin.account (default 10001, numeric
// like a Renren uid) with the token "rrtoken-" + that account, and tells the LoginListener.
package com.renn.rennsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RennClient {
    public interface LoginListener {
        void onLoginSuccess();

        void onLoginCanceled();
    }

    private static final long EXPIRES_IN_SECONDS = 30L * 24 * 3600;

    private static RennClient instance;

    private String appId;
    private String apiKey;
    private String secretKey;
    private String uid;
    private AccessToken accessToken;
    private LoginListener loginListener;
    private final RennService service = new RennService(this);

    private RennClient() {
    }

    public static synchronized RennClient getInstance(Context context) {
        if (instance == null) {
            instance = new RennClient();
        }
        return instance;
    }

    /**
     * The keys are kept but never read, whereas the Renren SDK uses them to authorise the sign-in.
     */
    public void init(String appId, String apiKey, String secretKey) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }

    public void setLoginListener(LoginListener listener) {
        this.loginListener = listener;
    }

    /**
     * The activity is ignored and onLoginCanceled is never called, so no cancelled sign-in ever
     * occurs.
     */
    public void login(Activity activity) {
        String account = System.getProperty("standin.account", "10001");
        AccessToken token = new AccessToken();
        token.accessToken = "rrtoken-" + account;
        token.expiresIn = EXPIRES_IN_SECONDS;
        accessToken = token;
        uid = account;
        final LoginListener listener = loginListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoginSuccess();
                }
            });
        }
    }

    public boolean isLogin() {
        return accessToken != null && accessToken.accessToken != null;
    }

    public void logout() {
        accessToken = null;
        uid = null;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * A non-numeric standin.account makes this throw NumberFormatException.
     */
    public Long getUid() {
        return uid == null ? null : Long.valueOf(uid);
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public RennService getRennService() {
        return service;
    }
}
