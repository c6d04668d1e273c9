/*
 * Routes each social sign-in to its own path. Weibo and QQ go through SinaLoginManager and
 * QqLoginManager objects, created on first use and reporting back here as their message listener.
 * Renren is driven directly through RennClient, with this class as both its login listener and the
 * openAuth result callback. Every path ends in completeAuth, which signs the user in or binds the
 * account and shows a toast. The host activity must forward onActivityResult here; stopAll
 * silences every path until the next login call clears the stopped flag.
 */
package com.wellatia.data;

import android.app.Activity;
import android.content.Intent;

import com.renn.rennsdk.AccessToken;
import com.renn.rennsdk.RennClient;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.image.ResultCallback;
import com.wellatia.login.LoginSuccessHandler;
import com.wellatia.util.AppUtils;

/**
 * Signs in with, or binds, a Weibo, QQ or Renren account for one activity. Each SDK authorizes,
 * then its account id and token go to the server's openAuth; the reply signs the user in. Messages
 * are shown as toasts.
 */
public class LoginManager implements LoginMessageListener, RennClient.LoginListener, ResultCallback {

	private static final String RENREN_APP_ID = "YOUR_RENREN_APP_ID";
	private static final String RENREN_API_KEY = "YOUR_RENREN_API_KEY";
	private static final String RENREN_SECRET_KEY = "YOUR_RENREN_SECRET_KEY";

	private final Activity activity;
	private SinaLoginManager sinaLogin;
	private QqLoginManager qqLogin;
	private RennClient rennClient;
	private LoginProgressListener progressListener;
	private BindListener bindListener;
	/**
	 * Set by stopAll and cleared by each login call; while it is true the Renren success callback
	 * and the openAuth reply return without doing anything.
	 */
	private boolean stopped = false;

	public LoginManager(Activity activity) {
		this.activity = activity;
	}

	public void setProgressListener(LoginProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setBindListener(BindListener bindListener) {
		this.bindListener = bindListener;
	}

	public void loginSina() {
		stopped = false;
		// Created once and reused, but the progress and bind listeners are applied again on every
		// call, so setters called after the first login still take effect.
		if (sinaLogin == null) {
			sinaLogin = new SinaLoginManager(activity);
			sinaLogin.setMessageListener(this);
		}
		sinaLogin.setProgressListener(progressListener);
		sinaLogin.setBindListener(bindListener);
		sinaLogin.startLogin();
	}

	public void authorizeWeibo() {
		loginSina();
	}

	public void loginQq() {
		stopped = false;
		if (qqLogin == null) {
			qqLogin = new QqLoginManager(activity);
			qqLogin.setMessageListener(this);
		}
		qqLogin.setProgressListener(progressListener);
		qqLogin.setBindListener(bindListener);
		qqLogin.startLogin();
	}

	public void loginRenren() {
		stopped = false;
		if (rennClient == null) {
			// init runs only when the client is first fetched; the login listener is set again on
			// each call.
			rennClient = RennClient.getInstance(activity);
			rennClient.init(RENREN_APP_ID, RENREN_API_KEY, RENREN_SECRET_KEY);
		}
		rennClient.setLoginListener(this);
		rennClient.login(activity);
	}

	public void authorizeRenren() {
		loginRenren();
	}

	/**
	 * Every result goes to each Weibo and QQ handler created so far, whatever the request code;
	 * Renren results are not forwarded.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (sinaLogin != null) {
			sinaLogin.onActivityResult(requestCode, resultCode, data);
		}
		if (qqLogin != null) {
			qqLogin.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Nothing is reported after this.
	 */
	public void stopAll() {
		// The flag stops this class's Renren callbacks, while the stop calls silence the Weibo and
		// QQ paths, which keep their own flags.
		stopped = true;
		if (sinaLogin != null) {
			sinaLogin.stop();
		}
		if (qqLogin != null) {
			qqLogin.stop();
		}
	}

	@Override
	public void onMessage(String message) {
		// Toasts only while the activity is not finishing; a null message, such as a reply without
		// one, is dropped.
		if (message != null && !activity.isFinishing()) {
			AppUtils.showShortToast(activity, message);
		}
	}

	/**
	 * Renren authorized.
	 */
	@Override
	public void onLoginSuccess() {
		if (stopped) {
			return;
		}
		// The Renren uid and access token are read back from the client; if either is missing, a
		// failure toast is shown and no server request is made.
		Long uid = rennClient.getUid();
		AccessToken token = rennClient.getAccessToken();
		if (uid == null || token == null || token.accessToken == null) {
			onMessage("人人网授权失败");
			return;
		}
		if (progressListener != null) {
			// This onStart is matched by the onEnd in onResult.
			progressListener.onStart();
		}
		ApiRequests.sendCommunityTriple(String.valueOf(uid), token.accessToken, "renren", this);
	}

	/**
	 * Cancelling Renren shows nothing and leaves no state to reset.
	 */
	@Override
	public void onLoginCanceled() {
	}

	@Override
	public void onResult(ApiResponse response) {
		if (stopped) {
			return;
		}
		if (progressListener != null) {
			progressListener.onEnd();
		}
		completeAuth(activity, response, this, bindListener);
	}

	static void notifyMessage(LoginMessageListener listener, String message) {
		if (listener != null) {
			listener.onMessage(message);
		}
	}

	/**
	 * Ends an openAuth: a succeeded reply signs the user in (or binds the account when a user was
	 * signed in already) and tells the bind listener; otherwise the server's message, or a network
	 * message for no reply, goes to the message listener.
	 */
	static void completeAuth(Activity activity, ApiResponse response, LoginMessageListener messageListener,
			BindListener bindListener) {
		// A null reply is treated as a network failure.
		if (response == null) {
			notifyMessage(messageListener, "网络好像出问题了，请稍后再试");
			return;
		}
		// A reply that succeeded but is not a UserInfo is handled like a failure and shows the
		// reply's own message.
		if (!response.isSucceeded() || !(response instanceof UserInfo)) {
			notifyMessage(messageListener, response.getMessage());
			return;
		}
		// Read before completeLogin, so the choice reflects whether a user was signed in before
		// this reply; a null session id gives the sign-in toast, any other value gives the bind
		// toast.
		boolean binding = UserSession.getSessionId() != null;
		new LoginSuccessHandler(activity).completeLogin((UserInfo) response);
		notifyMessage(messageListener, binding ? "绑定成功" : "登录成功");
		// The bind listener is told after both a sign-in and a binding.
		if (bindListener != null) {
			bindListener.onBind();
		}
	}
}
