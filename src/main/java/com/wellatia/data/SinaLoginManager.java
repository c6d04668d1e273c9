package com.wellatia.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

/**
 * Signs in with Weibo (or binds Weibo to the signed-in user): the Weibo SDK authorizes, then the
 * uid and token go to the server's openAuth (Source "weibo").
 */
public class SinaLoginManager implements com.sina.weibo.sdk.a.d, ResultCallback {

	private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

	private static final String SCOPE = "friendships_groups_read,friendships_groups_write,"
			+ "follow_app_official_microblog,invitation_write";

	private final Activity activity;
	private com.sina.weibo.sdk.a.a.a ssoHandler;
	private LoginMessageListener messageListener;
	private LoginProgressListener progressListener;
	private BindListener bindListener;
	private boolean loggingIn = false;
	private boolean stopped = false;

	public SinaLoginManager(Activity activity) {
		this.activity = activity;
	}

	public void setMessageListener(LoginMessageListener messageListener) {
		this.messageListener = messageListener;
	}

	public void setProgressListener(LoginProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setBindListener(BindListener bindListener) {
		this.bindListener = bindListener;
	}

	public void startLogin() {
		loggingIn = true;
		stopped = false;
		ssoHandler = new com.sina.weibo.sdk.a.a.a(activity, WeiboBaseClient.APP_KEY, REDIRECT_URL, SCOPE);
		ssoHandler.a(this);
	}

	public boolean isLoggingIn() {
		return loggingIn;
	}

	/**
	 * Nothing is reported after this.
	 */
	public void stop() {
		stopped = true;
		loggingIn = false;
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
		if (!token.a()) {
			loggingIn = false;
			LoginManager.notifyMessage(messageListener, "新浪微博授权失败");
			return;
		}
		WeiboTokenStore.saveToken(activity, token);
		if (progressListener != null) {
			progressListener.onStart();
		}
		ApiRequests.sendCommunityTriple(token.c(), token.d(), "weibo", this);
	}

	@Override
	public void a(WeiboException e) {
		if (stopped) {
			return;
		}
		loggingIn = false;
		LoginManager.notifyMessage(messageListener, "新浪微博授权失败");
	}

	/**
	 * Authorization cancelled.
	 */
	@Override
	public void a() {
		loggingIn = false;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (stopped) {
			return;
		}
		loggingIn = false;
		if (progressListener != null) {
			progressListener.onEnd();
		}
		LoginManager.completeAuth(activity, response, messageListener, bindListener);
	}
}
