/*
 * Shows a screen offering to bind a QQ or Weibo account, or to skip. Both bind buttons go through
 * one LoginManager built in onCreate, and every activity result is forwarded to it so its
 * third-party flow can finish. A receiver for the bind-succeeded broadcast is registered on create
 * and released on destroy. Skipping, by the label or by the back key, ends the screen with result
 * code 6.
 */
package com.wellatia.login;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;
import com.wellatia.data.LoginManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 绑定其他账号界面
 * 
 */

public class BindAccountActivity extends XJYActivity implements View.OnClickListener {

	private final String title = "绑定其他账号";
	private final String skipLabel = "跳过";
	/**
	 * Registered in onCreate and unregistered in onDestroy, where it is set to null so it is
	 * released only once.
	 */
	private BroadcastReceiver bindReceiver;
	private LoginManager thirdPartyLogin = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_reg_bind_qq_weibo);

		bindOnClick(R.id.bind_qq_button);
		bindOnClick(R.id.bind_weibo_button);
		
		thirdPartyLogin = new LoginManager(this);

		registerHomeReceiver();
		bindBackButton();
		setTitle(title);
		TextView tv = (TextView) findViewById(R.id.tv_to_be_defined);
		tv.setText(skipLabel);
		tv.setOnClickListener(this);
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
	protected void resolveDialog(Intent intent) {

	}

	private void registerHomeReceiver() {
		bindReceiver = new BindSucceedReceiver(this);
		IntentFilter loginFilter = new IntentFilter(
				"com.wellatia.ACTION_BIND_SUCCEED");
		registerReceiver(bindReceiver, loginFilter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the LoginManager, and super is not called.
		if (thirdPartyLogin != null) {
			thirdPartyLogin.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		if (thirdPartyLogin != null) {
			// Stops the login manager before the receiver is removed and before super.onDestroy
			// runs.
			thirdPartyLogin.stopAll();
		}
		
		if (bindReceiver != null) {
			unregisterReceiver(bindReceiver);
			bindReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back does not call super. It finishes through finishWithSkip, so the caller gets result
		// code 6 instead of the default cancelled result.
		finishWithSkip();
	}

	private void bindOnClick(int id) {
		findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_to_be_defined:
			finishWithSkip();
			break;
		case R.id.bind_qq_button:
			bindQQ();
			break;
		case R.id.bind_weibo_button:
			// Here ensureLoadingDialog starts the Sina login through the LoginManager.
			ensureLoadingDialog();
			break;
		default:
			break;
		}
	}

	private void ensureLoadingDialog() {
		if (thirdPartyLogin != null) {
			thirdPartyLogin.loginSina();
		}
	}
	
	private void bindQQ() {
		if (thirdPartyLogin != null) {
			thirdPartyLogin.loginQq();
		}
	}

	void finishWithSkip() {
		setResult(6);
		finish();
	}

}
