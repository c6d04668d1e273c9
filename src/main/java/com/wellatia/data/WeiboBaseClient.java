/*
 * Captures the Weibo uid and token from UserSession at construction and adds that token to every
 * request sent through request.
 */
package com.wellatia.data;

import android.content.Context;

/**
 * Base of the Weibo API clients: holds the bound Weibo account (uid and access token, as the
 * session holds them) and sends requests with it through the Weibo SDK.
 */
public class WeiboBaseClient {

	static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

	static final String APP_SECRET = "YOUR_WEIBO_APP_SECRET";

	protected String accessToken;

	protected String appSecret;

	protected String uid;

	/**
	 * Without a bound Weibo account accessToken and uid stay null.
	 */
	public WeiboBaseClient(Context context) {
		// Read once here, so a Weibo account bound after construction is not seen by this object.
		accessToken = UserSession.getSinaToken();
		uid = UserSession.getSinaUid();
		appSecret = APP_SECRET;
	}

	/**
	 * The access token goes along with the given parameters.
	 */
	protected void request(String url, com.sina.weibo.sdk.net.l params, String httpMethod,
			com.sina.weibo.sdk.net.i listener) {
		// The token is added to params in place, so the caller's params object gains an
		// access_token entry.
		params.b("access_token", accessToken);
		com.sina.weibo.sdk.net.a.a(url, params, httpMethod, listener);
	}
}
