/*
 * startLogin creates a new SSO handler each time and starts authorization with this object as the
 * listener; the activity must forward onActivityResult so the handler can finish. The SDK then
 * calls one of the three a methods. A token that passes its check is stored with WeiboTokenStore
 * and sent to openAuth.
 */
package com.wellatia.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Signs in with Weibo (or binds Weibo to the signed-in user): the Weibo SDK authorizes, then the
 * uid and token go to the server's openAuth (Source "weibo").
 */
public class SinaLoginManager extends OpenAuthLogin implements com.sina.weibo.sdk.a.d {

	private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

	/**
	 * The requested scopes, joined into one comma-separated string.
	 */
	private static final String SCOPE = "friendships_groups_read,friendships_groups_write,"
			+ "follow_app_official_microblog,invitation_write";

	private com.sina.weibo.sdk.a.a.a ssoHandler;

	public SinaLoginManager(Activity activity) {
		super(activity);
	}

	public void startLogin() {
		loggingIn = true;
		stopped = false;
		// A new handler for each attempt, so onActivityResult always goes to the latest one.
		ssoHandler = new com.sina.weibo.sdk.a.a.a(activity, WeiboBaseClient.APP_KEY, REDIRECT_URL, SCOPE);
		ssoHandler.a(this);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}

	/**
	 * Weibo authorized.
	 */
	@Override
	public void a(Bundle values) {
		if (stopped) {
			return;
		}
		com.sina.weibo.sdk.a.b token = com.sina.weibo.sdk.a.b.a(values);
		// When token.a() is false, the attempt fails with a toast and nothing is stored or sent.
		if (!token.a()) {
			fail("新浪微博授权失败");
			return;
		}
		// Saved before the server call, so the Weibo token is kept even if openAuth fails; c()
		// goes as the uid and d() as the token.
		WeiboTokenStore.saveToken(activity, token);
		openAuth(token.c(), token.d(), "weibo");
	}

	@Override
	public void a(WeiboException e) {
		fail("新浪微博授权失败");
	}

	/**
	 * Authorization cancelled.
	 */
	@Override
	public void a() {
		// Cancelling shows no message and does not check stopped.
		loggingIn = false;
	}
}
