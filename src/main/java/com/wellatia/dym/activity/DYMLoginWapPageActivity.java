/*
 * Web-page login activity that opens the fixed LOGIN_URL under LOGIN_TITLE. When the page
 * navigates to a URL starting with returnUrl, the override hook intercepts it and reads token and
 * uid from the query string. It then shows progress and sends both values through DymAuthHelper.
 * DymLoginCallback later calls onLoginError or onLoginSuccess. On success the user is handed to
 * LoginSuccessHandler, a toast is shown and the activity finishes.
 */
package com.wellatia.dym.activity;

import android.content.Context;
import android.content.Intent;

import com.wellatia.activity.WapPageActivity;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;
import com.wellatia.util.AppUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class DYMLoginWapPageActivity extends WapPageActivity {

	private static final String LOGIN_TITLE = "大姨吗登录";
	private static final String LOGIN_URL = "http://app.example/user/login/dym/goto.do";
	private final String returnUrl = "http://app.example/user/login/dym/return.do";
	private final String tokenKey = "token";
	private final String uidKey = "uid";
	
	public static void start(Context context) {
		if (context != null) {
			context.startActivity(createIntent(context));
		}
	}

	/**
	 * The fixed title and login address travel as intent extras under the xjy_key_title and
	 * xjy_key_url keys.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, DYMLoginWapPageActivity.class);
		intent.putExtra("xjy_key_title", LOGIN_TITLE);
		intent.putExtra("xjy_key_url", LOGIN_URL);
		return intent;
	}

	public static void startWithExtras(Context context, String title, String url) {
		start(context);
	}

	/**
	 * Returning true marks the URL as consumed here; any URL not starting with returnUrl returns
	 * false.
	 */
	@Override
	protected boolean handleErhuoUrl(String url) {
		boolean shouldOverride = false;
		if (url.startsWith(returnUrl)) {
			this.onTitleChanged(url);
			shouldOverride = true;
		}
		return shouldOverride;
	}

	/**
	 * Query pairs are parsed as UTF-8, and for a repeated key the last value wins. For example,
	 * return.do?token=abc&uid=7 gives token abc and uid 7. If either is missing, a toast asks the
	 * user to log in again. A malformed URL or any other exception is only logged, so the user
	 * sees nothing.
	 */
	private void onTitleChanged(String url) {
		String token = null, uid = null;
		try {
			URI uri;
			uri = new URI(url);
			List<NameValuePair> pairs = URLEncodedUtils.parse(uri, "UTF-8");
			String key;
			String value;
			for (NameValuePair pair : pairs) {
				key = pair.getName();
				value = pair.getValue();
				if (tokenKey.equals(key)) {
					token = value;
				} else if (uidKey.equals(key)) {
					uid = value;
				}
			}
			if (token == null || uid == null) {
				AppUtils.showLongToast(this, "登录数据出错，请尝试重新登录");
			} else {
				this.loginWithToken(token, uid);
			}
		} catch (URISyntaxException urise) {
			urise.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The progress indicator shown here is hidden by DymLoginCallback once the result arrives.
	 */
	private void loginWithToken(String token, String uid) {
		showProgress("正在登录，请稍后...");
		DymAuthHelper.login(token, uid, new DymLoginCallback(this));
	}

	/**
	 * A null response gets a generic short failure toast; otherwise the server's message is shown
	 * for longer.
	 */
	void onLoginError(ApiResponse response) {
		if (response != null) {
			AppUtils.showLongToast(this, response.getMessage());
		} else {
			AppUtils.showShortToast(this, "登录失败");
		}
	}

	/**
	 * The cast holds because DymAuthRequest creates a DymAuthResult, which is a UserInfo subclass.
	 * finish runs last, so completeLogin and the toast use a live activity.
	 */
	void onLoginSuccess(ApiResponse response) {
		UserInfo user = (UserInfo) response;
		(new LoginSuccessHandler(this)).completeLogin(user);
		reloadPage();
		this.finish();
	}

	private void reloadPage() {
		AppUtils.showShortToast(this, "登录成功");
	}

}
