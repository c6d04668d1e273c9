/*
 * follow posts the official screen name to the friendships endpoint through WeiboBaseClient's
 * request, with this object as the listener. Each outcome reaches the most recent callback.
 */
package com.wellatia.data;

import android.app.Activity;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Follows the app's official Weibo account as the bound Weibo account.
 */
public class FollowManager extends WeiboBaseClient implements com.sina.weibo.sdk.net.i {

	private static final String FOLLOW_URL = "https://api.weibo.com/2/friendships/create.json";

	private static final String OFFICIAL_SCREEN_NAME = "YOUR_WEIBO_OFFICIAL_ACCOUNT";

	private FollowCallback callback;

	public FollowManager(Activity activity) {
		super(activity);
	}

	/**
	 * Without a bound Weibo account this ends at once.
	 */
	public void follow(FollowCallback callback) {
		// Stored before the token check, so the missing-binding failure is also reported to this
		// caller; a later follow replaces it.
		this.callback = callback;
		if (accessToken == null) {
			notifyResult(false, "请先绑定新浪微博");
			return;
		}
		if (callback != null) {
			callback.onFollowStarted();
		}
		com.sina.weibo.sdk.net.l params = new com.sina.weibo.sdk.net.l(APP_KEY);
		params.b("screen_name", OFFICIAL_SCREEN_NAME);
		request(FOLLOW_URL, params, "POST", this);
	}

	private void notifyResult(boolean result, String message) {
		if (callback != null) {
			callback.onFollowResult(result, message);
		}
	}

	@Override
	public void a(String response) {
		// Any reply counts as success; its body is not read.
		notifyResult(true, "关注成功");
	}

	@Override
	public void a(WeiboException e) {
		notifyResult(false, "关注失败");
	}
}
