package com.wellatia.data;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

import org.json.JSONObject;

/**
 * Signs in with QQ (or binds QQ to the signed-in user): the QQ SDK authorizes, then the openid and
 * token go to the server's openAuth (Source "tencent").
 */
public class QqLoginManager implements IUiListener, ResultCallback {

	static final String APP_ID = "YOUR_QQ_APP_ID";

	/**
	 * The manager created last, whose QQ sign-in a session logout ends.
	 */
	private static QqLoginManager current;

	private final Activity activity;
	private Tencent tencent;
	private LoginMessageListener messageListener;
	private LoginProgressListener progressListener;
	private BindListener bindListener;
	private boolean loggingIn = false;
	private boolean stopped = false;

	public QqLoginManager(Activity activity) {
		this.activity = activity;
		current = this;
	}

	/**
	 * @return the manager created last, or null
	 */
	public static QqLoginManager onLoginSuccess2() {
		return current;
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
		if (tencent == null) {
			tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext());
		}
		tencent.login(activity, "all", this);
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
			openId = json.optString("openid", null);
			token = json.optString("access_token", null);
			if (openId != null && token != null) {
				tencent.setOpenId(openId);
				tencent.setAccessToken(token, json.optString("expires_in", "0"));
			}
		}
		if (openId == null || token == null) {
			loggingIn = false;
			LoginManager.notifyMessage(messageListener, "QQ授权失败");
			return;
		}
		if (progressListener != null) {
			progressListener.onStart();
		}
		ApiRequests.sendCommunityTriple(openId, token, "tencent", this);
	}

	@Override
	public void onError(UiError error) {
		if (stopped) {
			return;
		}
		loggingIn = false;
		LoginManager.notifyMessage(messageListener, "QQ授权失败");
	}

	@Override
	public void onCancel() {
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
