/*
 * Fragment-activity base that adds app-wide broadcast handling and title-bar helpers. onCreate
 * registers a ReturnHomeReceiver for the return-home, new-message and app-foreground actions.
 * While the page is not paused, each such broadcast shows a friend dialog and then aborts the
 * broadcast. onDestroy calls the base teardown first, then unregisters the receiver and dismisses
 * the last dialog.
 */
package com.wellatia.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatia.util.AppUtils;
import com.wellatia.R;
import com.wellatia.dialog.NotifyHelper;

public class XJYReturnHomeFragmentActivity extends XJYFragmentActivity {	
	
	private BroadcastReceiver homeReceiver;
	
	private Dialog homeDialog = null; 
	
	// Entry point used by the home broadcast receiver
	static void dispatchHomeIntent(XJYReturnHomeFragmentActivity activity, Intent intent) {
		activity.handleHomeIntent(intent);
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		registerHomeReceiver();
	}
	
	private void registerHomeReceiver() {
		
		homeReceiver = new ReturnHomeReceiver(this);
		
		IntentFilter filter = new IntentFilter("com.wellatia.return_home");
		filter.addAction("com.wellatia.notify_new_msg");
		filter.addAction("com.wellatia.app_foreground");
		AppUtils.registerAppReceiver(this, homeReceiver, filter);
	}
	
	private void handleHomeIntent(Intent intent) {
		
		// paused comes from XJYFragmentActivity; a paused page neither shows the dialog nor aborts
		// the broadcast.
		if (paused) {
			return;
		}
		
		resolveDialog(intent);
		
		if (homeReceiver != null) {
			homeReceiver.abortBroadcast();
		}
	}
		
	protected void resolveDialog(Intent intent) {
		// Only the most recent dialog is kept for onDestroy to dismiss.
		homeDialog = NotifyHelper.showFriendDialog(this, intent);
	}
		
	protected void sendReturnHome() {
		// Sends the return-home action with sendBroadcast, which delivers it as a normal,
		// non-ordered broadcast.
		Intent intent = new Intent("com.wellatia.return_home");
		sendBroadcast(intent);
	}
	
	@Override
	protected void onDestroy() {
		// The base teardown runs first here, so the destroyed flag is already set while the
		// receiver is still registered.
		super.onDestroy();
		
		if (homeReceiver != null) {
			unregisterReceiver(homeReceiver);
			homeReceiver = null;
		}
		
		if (homeDialog != null) {
			homeDialog.dismiss();
		}
	}
	
	protected void setTitle(String title) {

		// Unlike the bind helpers, a missing tv_title is tolerated, and the title is skipped.
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	protected void bindBackButton() {
		bindButton(R.id.tv_back);
	}

	protected void bindButton(int viewId) {

		// Any view id can act as a back-style button with a TitleClickListener bound to this page;
		// a missing view throws NullPointerException.
		View backView = findViewById(viewId);
		backView.setOnClickListener(new TitleClickListener(this));
	}

	/**
	 * Default back action just finishes the page; subclasses can override it.
	 */
	protected void onBackPressedAction() {
		finish();
	}

	protected void bindHomeButton() {
		View homeView = findViewById(R.id.tv_return_home);
		homeView.setOnClickListener(new ShareClickListener(this));
	}

	protected void setPendingText(String text) {
		TextView pendingView = (TextView) findViewById(R.id.tv_to_be_defined);
		pendingView.setText(text);
		pendingView.setOnClickListener(new SubmitClickListener(this));
	}
	

	protected void onRetry2() {

	}
}
