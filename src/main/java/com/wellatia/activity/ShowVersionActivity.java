/*
 * Shows the current app version and two follow rows: one runs FollowManager.follow with a
 * ShowVersionCallback, the other opens a FollowWeixinDialog. Without a session id the screen
 * finishes right after inflating its layout. Umeng analytics is told of every resume and pause so
 * time on this page is recorded.
 */
package com.wellatia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.XJYApplication;
import com.wellatia.data.FollowManager;
import com.wellatia.data.UserSession;
import com.wellatia.widget.FollowWeixinDialog;
import com.umeng.analytics.MobclickAgent;

public class ShowVersionActivity extends XJYActivity implements View.OnClickListener {

	private final String pageTitle = "版本说明";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version);
		// The layout is set before this check, so it is inflated even when the activity then
		// finishes.
		if (UserSession.getSessionId() == null) {
			finish();
			return;
		}
		findViewById(R.id.rl_follow_weibo).setOnClickListener(this);
		findViewById(R.id.rl_follow_weixin).setOnClickListener(this);

		((TextView)findViewById(R.id.tv_version)).setText("当前版本： " + XJYApplication.appVersionName);
		
		setTitle(pageTitle);
		bindBackButton();
		bindHomeButton();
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_follow_weibo:
			ensureLoadingDialog();
			break;
		case R.id.rl_follow_weixin:
			registerHomeReceiver();
			break;
		default:
			break;
		}
	}
	
	/**加载微信关注页面**/
	private void registerHomeReceiver() {
		new FollowWeixinDialog(this).show();
	}

	/**微博关注页面**/
	private void ensureLoadingDialog() {
		FollowManager followManager = new FollowManager(this);
		followManager.follow(new ShowVersionCallback(this));
	}
}
