/*
 * requestCode asks WeChat, through WeixinShareManager, for an authorization code and sets
 * waitingForAuth; the app then calls handleAuthResult with the broadcast intent. A granted code is
 * sent to openAuth with no uid. onResult finishes through LoginManager.completeAuth without a bind
 * listener. stop cancels both the wait and the reply.
 */
package com.wellatia.data;

import android.app.Activity;
import android.content.Intent;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

/**
 * Signs in with Weixin (or binds Weixin to the signed-in user): WeChat is asked for an
 * authorization code, which comes back through the "weixin_auth_finished" broadcast
 * (handleAuthResult) and goes to the server's openAuth as the token (Source "weixin").
 */
public class WeixinLoginManager implements ResultCallback {

	private final Activity activity;
	private LoginProgressListener progressListener;
	private LoginMessageListener messageListener;
	/**
	 * Set while this manager waits for WeChat's answer, so a broadcast meant for another manager
	 * is ignored.
	 */
	private boolean waitingForAuth = false;
	private boolean stopped = false;

	public WeixinLoginManager(Activity activity) {
		this.activity = activity;
	}

	public void setProgressListener(LoginProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	/**
	 * Stores the message listener that receives the failure and outcome text.
	 */
	public void setBindListener(LoginMessageListener messageListener) {
		this.messageListener = messageListener;
	}

	public void startLogin() {
		requestCode();
	}

	public void startAuth() {
		requestCode();
	}

	private void requestCode() {
		stopped = false;
		// Set before WeChat is opened, so the broadcast that comes back is accepted.
		waitingForAuth = true;
		new WeixinShareManager(activity).loginWeixin();
	}

	/**
	 * Reads "xjy_weixin_auth_result" (0 authorized, 1 denied, 2 cancelled) and
	 * "xjy_weixin_auth_code".
	 */
	public void handleAuthResult(Intent intent) {
		if (stopped || !waitingForAuth || intent == null) {
			return;
		}
		// Cleared before the result is read, so a repeated broadcast for the same attempt is
		// ignored.
		waitingForAuth = false;
		// A missing result extra defaults to 1, so an intent without it counts as denied.
		int result = intent.getIntExtra("xjy_weixin_auth_result", 1);
		String code = intent.getStringExtra("xjy_weixin_auth_code");
		// A cancel ends the attempt silently, with no toast and no progress callbacks.
		if (result == 2) {
			return;
		}
		if (result != 0 || code == null) {
			LoginManager.notifyMessage(messageListener, "微信授权失败");
			return;
		}
		if (progressListener != null) {
			progressListener.onStart();
		}
		// The code is passed in the token argument, and the uid is null.
		ApiRequests.sendCommunityTriple(null, code, "weixin", this);
	}

	/**
	 * Nothing is reported after this.
	 */
	public void stop() {
		stopped = true;
		waitingForAuth = false;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (stopped) {
			return;
		}
		if (progressListener != null) {
			progressListener.onEnd();
		}
		// The bind listener is null, so no onBind follows a Weixin sign-in.
		LoginManager.completeAuth(activity, response, messageListener, null);
	}
}
