/*
 * Base activity that supplies shared page plumbing: title and title-bar buttons, a loading dialog,
 * a progress dialog and a receiver for app-wide broadcasts. onCreate registers the receiver for
 * the return-home, new-message and app-foreground actions. While the page is resumed, each such
 * broadcast shows a friend dialog and then calls abortBroadcast, which stops an ordered broadcast
 * from reaching lower-priority receivers. The destroyed and paused flags, set by lifecycle
 * callbacks, gate the loading methods and broadcast handling. onDestroy dismisses dialogs and
 * unregisters the receiver before calling the superclass.
 */
package com.wellatia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.wellatia.util.AppUtils;
import com.wellatia.R;
import com.wellatia.dialog.NotifyHelper;
import com.wellatia.widget.DismissRequestListener;
import com.wellatia.widget.LoadingDialog;

public class XJYActivity extends Activity implements DismissRequestListener {

	private TextView titleView;
		
	boolean destroyed = false; // 界面是否销毁
	
	private LoadingDialog waitDialog;
	
	private BroadcastReceiver homeReceiver;
		
	private ProgressDialog progressDialog;
	
	private Dialog alertDialog = null;
	
    /**
     * Set in onPause and cleared in onResume; while it is true, home broadcasts are ignored.
     */
    boolean paused = false;	
    
    /**
     * Tracks only the loading dialog shown through showLoading, not the progress dialog.
     */
    private boolean dialogShowing = false;
	
	// Entry point used by the home broadcast receiver
	static void dispatchHomeIntent(XJYActivity activity, Intent intent) {
		activity.handleHomeIntent(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		destroyed = false;
		
		registerHomeReceiver();
	}
	
	/**
	 * Looks up tv_title once and caches it; the layout must contain that id, or the first call
	 * throws NullPointerException.
	 */
	public void setTitle(String title) {
		
		if (titleView == null) {
			titleView = (TextView) findViewById(R.id.tv_title);
		}
		
		titleView.setText(title);
	}
	
	/**
	 * The bind helpers need their view ids in the current layout, so call them after
	 * setContentView; a missing view throws NullPointerException.
	 */
	protected void bindBackButton() {
		View backView = findViewById(R.id.tv_back);
		backView.setOnClickListener(new XJYCloseListener(this));
	}
	
	protected void bindHomeButton() {
		View homeView = findViewById(R.id.tv_return_home);
		homeView.setOnClickListener(new XJYMenuListener(this));
	}
	
	protected void setPendingText(String text) {
		TextView pendingView = (TextView) findViewById(R.id.tv_to_be_defined);
		pendingView.setText(text);
		pendingView.setOnClickListener(new XJYActionListener(this));
	}
	
	/**
	 * Empty hook for subclasses; XJYBrowserActivity overrides it to reload its page.
	 */
	protected void onRetry() {		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
				
		paused = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		paused = false;
	}
	
	protected void delayedCheck() {
		// new Handler() binds to the calling thread's looper, so XJYFinishRunnable runs on that
		// thread 1500 ms later.
		new Handler().postDelayed(new XJYFinishRunnable(this), 1500);
	}
	
	
	private void registerHomeReceiver() {
		
		homeReceiver = new XJYBroadcastReceiver(this);
		
		IntentFilter filter = new IntentFilter("com.wellatia.return_home");
		filter.addAction("com.wellatia.notify_new_msg");
		filter.addAction("com.wellatia.app_foreground");
		AppUtils.registerAppReceiver(this, homeReceiver, filter);
	}
	
	private void handleHomeIntent(Intent intent) {
		
		// A paused page neither shows the dialog nor aborts, so the broadcast is left for other
		// receivers.
		if (paused) {
			return;
		}
		
		resolveDialog(intent);
		
		if (homeReceiver != null) {
			homeReceiver.abortBroadcast();
		}
	}
	
	protected void resolveDialog(Intent intent) {
		// The returned dialog is kept so onDestroy can dismiss it; each new dialog replaces the
		// reference to the previous one.
		alertDialog = NotifyHelper.showFriendDialog(this, intent);
	}
	
	protected void sendReturnHome() {
		Intent intent = new Intent("com.wellatia.return_home");
		sendBroadcast(intent);
	}
	
	@Override
	protected void onDestroy() {
	
		// Set first so that showLoading and hideLoading become no-ops during and after teardown.
		destroyed = true;
		
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
		
		if (homeReceiver != null) {
			unregisterReceiver(homeReceiver);
			homeReceiver = null;
		}
		
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		
		super.onDestroy();
	}

	@Override
	public void onDismissRequested() {
		finish();
	}
	
	public boolean isPageDestroyed() {
		return destroyed;
	}
		
	public void showLoading() {
		// Does nothing once the page is destroyed; otherwise the dialog is created on first use
		// and then reused.
		if (destroyed) {
			return;
		}
		
		ensureLoadingDialog();
		
		waitDialog.show();
		
		dialogShowing = true;
	}
	
	private void ensureLoadingDialog() {
		if (waitDialog == null) {
			waitDialog = new LoadingDialog(this);
			// Registers this page as the dialog's back-press listener, so onDismissRequested
			// finishes the page.
			waitDialog.setBackPressListener(this);
		}
	}
	
	public void hideLoading() {
		// Skipped after destroy, when onDestroy has already dismissed the dialog; the showing flag
		// is left as it was in that case.
		if (destroyed) {
			return;
		}
		
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
		
		dialogShowing = false;
	}
	
	public void showProgress(String text) {
		
		// One ProgressDialog is created lazily and reused, so later calls only swap the message.
		// Back can cancel it, but a touch outside cannot.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		
		progressDialog.setMessage(text);
		progressDialog.show();
	}
	
	public void hideProgress() {
		
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Reports the flag kept by showLoading and hideLoading, not whether the dialog is actually
	 * visible.
	 */
	protected boolean isDialogShowing() {
		return dialogShowing;
	}
	
	/**
	 * Returns the activity itself for helper classes that need a Context.
	 */
	public Context getContext() {
		return this;
	}
}
