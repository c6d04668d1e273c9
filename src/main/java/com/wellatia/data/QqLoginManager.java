/*
 * startLogin opens QQ authorization with the scope "all". QQ answers through the activity's
 * onActivityResult, which must be forwarded here, and then through onComplete, onError or
 * onCancel. A complete answer is stored on the Tencent instance and passed to openAuth; errors go
 * through fail. A static reference keeps the latest instance for logout.
 */
package com.wellatia.data;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Signs in with QQ (or binds QQ to the signed-in user): the QQ SDK authorizes, then the openid and
 * token go to the server's openAuth (Source "tencent").
 */
public class QqLoginManager extends OpenAuthLogin implements IUiListener {

	static final String APP_ID = "YOUR_QQ_APP_ID";

	/**
	 * The manager created last, whose QQ sign-in a session logout ends.
	 */
	private static QqLoginManager current;

	private Tencent tencent;

	public QqLoginManager(Activity activity) {
		super(activity);
		// Every construction replaces current, so an older manager can no longer be reached
		// through getCurrent.
		current = this;
	}

	/**
	 * @return the manager created last, or null
	 */
	public static QqLoginManager getCurrent() {
		return current;
	}

	public void startLogin() {
		loggingIn = true;
		stopped = false;
		if (tencent == null) {
			// Created lazily and kept, so logout and onActivityResult do nothing before the first
			// startLogin.
			tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext());
		}
		tencent.login(activity, "all", this);
	}

	public void logout() {
		if (tencent != null) {
			tencent.logout(activity);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * QQ authorized: the answer carries openid, access_token and expires_in.
	 */
	@Override
	public void onComplete(Object response) {
		if (stopped) {
			return;
		}
		String openId = null;
		String token = null;
		if (response instanceof JSONObject) {
			JSONObject json = (JSONObject) response;
			// The null fallback makes a missing key come back as null, so the null check below
			// catches absent fields.
			openId = json.optString("openid", null);
			token = json.optString("access_token", null);
			if (openId != null && token != null) {
				tencent.setOpenId(openId);
				// expires_in defaults to "0" when it is missing.
				tencent.setAccessToken(token, json.optString("expires_in", "0"));
			}
		}
		// An answer that is not JSON leaves both values null and is treated as a failure.
		if (openId == null || token == null) {
			fail("QQ授权失败");
			return;
		}
		openAuth(openId, token, "tencent");
	}

	@Override
	public void onError(UiError error) {
		fail("QQ授权失败");
	}

	@Override
	public void onCancel() {
		// Cancelling shows no message and does not check stopped.
		loggingIn = false;
	}
}
