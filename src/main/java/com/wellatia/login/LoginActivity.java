/*
 * Login screen that accepts a mobile number and password, or hands off to WeChat, Weibo or QQ
 * login, and links to registration and password recovery. Password login validates locally, then
 * sends ApiRequests.sendCommunityTriple with a LoginResultListener. onLoginSuccess and
 * onLoginFailed are the package-visible outcome handlers. Third-party managers are created on
 * demand and stopped in onDestroy. A receiver for the login and WeChat-auth actions lives from
 * onCreate to onDestroy. Success by password, registration or recovery ends the screen with result
 * code 7.
 */
package com.wellatia.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.LoginManager;
import com.wellatia.data.WeixinLoginManager;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.dym.activity.DYMLoginWapPageActivity;
import com.wellatia.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录界面
 * 
 */

public class LoginActivity extends XJYActivity implements View.OnClickListener {

	/**
	 * Request codes for the two child flows. onActivityResult relies on them being distinct.
	 */
	private static final int REQUEST_REGISTER = 1;
	private static final int REQUEST_FORGET = 2;
	private final String title = "登录";
	private EditText usernameEdit;
	private EditText passwordEdit;
	private BroadcastReceiver loginReceiver;
	private LoginManager thirdPartyLogin = null;
	/**
	 * Replaced on each WeChat tap. Only the instance held last is stopped in releaseResources.
	 */
	WeixinLoginManager weixinAuth;

	public static void start(Context context) {
		// Started without a request code, so the caller never sees the result codes this screen
		// sets.
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Only one of the two stubs is inflated, and rl_weixin_login is bound only in this branch.
		if (AppUtils.isWeChatInstalled(this)) {
			ViewStub vs = (ViewStub) this
					.findViewById(R.id.viewstub_third_party_include_weixin);
			vs.inflate();
			bindOnClick(R.id.rl_weixin_login);
		} else {
			ViewStub vs = (ViewStub) this
					.findViewById(R.id.viewstub_third_party_exclude_weixin);
			vs.inflate();
		}
		
		// Bound after a stub is inflated, so views from whichever layout was inflated are present.
		bindOnClick(R.id.tv_submit);
		bindOnClick(R.id.tv_new_user);
		bindOnClick(R.id.tv_forget_password);
		bindOnClick(R.id.iv_clear);
		bindOnClick(R.id.rl_weibo_login);
		bindOnClick(R.id.rl_qq_login);
		
		usernameEdit = (EditText) findViewById(R.id.et_mobile_number);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		
		ensureLoadingDialog();
		bindBackButton();
		setTitle(title);

	}

	
	private void ensureLoadingDialog() {
		loginReceiver = new LoginStatusReceiver(this);
		IntentFilter loginFilter = new IntentFilter("com.wellatia.ACTION_LOGIN");
		// One receiver handles both the login action and the WeChat-auth-finished action.
		loginFilter.addAction("com.wellatia.weixin_auth_finished");
		registerReceiver(loginReceiver, loginFilter);
	}


	private void unregisterLoginReceiver() {
		if (loginReceiver != null) {
			unregisterReceiver(loginReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Managers are stopped before the receiver is removed and before super.onDestroy runs.
		releaseResources();
		unregisterLoginReceiver();
		super.onDestroy();
	}

	private void bindOnClick(int id) {
		findViewById(id).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Recovery returning 4 or registration returning 6 closes this screen with 7. For example,
		// InputMobileNewActivity maps its own child's 4 to 6, which lands here. Any other result
		// goes to the LoginManager, but only if one has been created.
		if ((requestCode == REQUEST_FORGET
				&& resultCode == 4)
				|| (requestCode == REQUEST_REGISTER
				&& resultCode == 6)) {
			finishWithSuccess();
		} else if (thirdPartyLogin != null) {
			thirdPartyLogin.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear:
			clearUsername();
			break;
		case R.id.tv_submit:
			submitLogin();
			break;
		case R.id.tv_new_user:
			goRegister();
			break;
		case R.id.tv_forget_password:
			goForgetPassword();
			break;
		case R.id.rl_weibo_login:
			startWeiboLogin();
			break;
		case R.id.rl_qq_login:
			startQqLogin();
			break;
		case R.id.rl_weixin_login:
			startWeixinLogin();
			break;
		default:
			break;
		}
	}

	private void startWeixinLogin() {
		weixinAuth = new WeixinLoginManager(this);
		weixinAuth.setProgressListener(new LoginDialogListener(this));
		weixinAuth.setBindListener(new LoginErrorListener(this));
		weixinAuth.startLogin();
	}
	
	private void openWapLogin() {
		DYMLoginWapPageActivity.start(this);		
	}

	private void startWeiboLogin()	{
		ensureThirdPartyLogin();
		thirdPartyLogin.loginSina();
	}

	private void startQqLogin() {
		ensureThirdPartyLogin();
		thirdPartyLogin.loginQq();
	}

	private void startRenrenLogin() {
		ensureThirdPartyLogin();
		thirdPartyLogin.loginRenren();
	}

	private void ensureThirdPartyLogin() {
		// Created once and then reused for Weibo and QQ, so its progress listener is attached only
		// once.
		if (thirdPartyLogin == null) {
			thirdPartyLogin = new LoginManager(this);
			thirdPartyLogin.setProgressListener(new LoginWaitListener(this));
		}
	}

	private void releaseResources() {
		if (thirdPartyLogin != null) {
			thirdPartyLogin.stopAll();
		}
		if (weixinAuth != null) {
			weixinAuth.stop();
		}
	}

	private void goRegister() {
		startActivityForResult(new Intent(this, InputMobileNewActivity.class),
				REQUEST_REGISTER);
	}

	private void goForgetPassword() {
		startActivityForResult(new Intent(this,
				InputMobileForgetActivity.class), REQUEST_FORGET);
	}

	private void clearUsername() {
		usernameEdit.setText(null);
	}

	private void submitLogin() {
		String username = usernameEdit.getText().toString().trim();
		// The username must pass AppUtils.isMobilePhone. The password is checked only after that,
		// and only for being non-empty after trimming.
		if (!AppUtils.isMobilePhone(username)) {
			AppUtils.showShortToast(this, "请输入正确的手机号码");
			return;
		}
		String password = passwordEdit.getText().toString().trim();
		if (password.length() <= 0) {
			AppUtils.showShortToast(this, "请输入密码");
			return;
		}
		requestLogin(username, password);
	}

	private void requestLogin(String username, String password) {
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showNoNetworkToast(this);
			return;
		}
		
		showLoading();
		// "cellPhone" is passed as a fixed third argument alongside the credentials.
		ApiRequests.sendCommunityTriple(username, password,
				"cellPhone", new LoginResultListener(this));
	}

	/**
	 * 登录成功
	 */
	void onLoginSuccess(ApiResponse response) {
		// The response must be a UserInfo; any other ApiResponse type throws ClassCastException
		// here.
		UserInfo info = (UserInfo) response;
		// Login state is completed before the toast is shown and before result 7 is set.
		new LoginSuccessHandler(this).completeLogin(info);
		registerHomeReceiver();
		finishWithSuccess();
	}

	void finishWithSuccess() {
		setResult(7);
		finish();
	}

	/**
	 * Only shows the success toast. It is protected, so a subclass can override it.
	 */
	protected void registerHomeReceiver() {
		AppUtils.showShortToast(this, "登录成功");
	}

	/**
	 * 提示请求返回的信息，没有返回时提示无数据
	 */
	void onLoginFailed(ApiResponse response) {
		// The server's message is shown as is, and a null response gives the no-data toast.
		if (null != response) {
			AppUtils.showShortToast(this, response.getMessage());
		} else {
			AppUtils.showNoDataToast(this);
		}
	}

}
