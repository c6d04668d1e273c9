/*
 * Base FragmentActivity that keeps lifecycle flags and shared UI helpers: a reused toast, a
 * loading dialog that can be kept open, and a progress dialog. destroyed, paused and stopped
 * follow onDestroy, onPause and onResume, and onStart and onStop. Once destroyed is set, both
 * loading methods do nothing. A back press on the loading dialog reaches onDismissRequested, which
 * calls finishPage so subclasses can replace the plain finish.
 */
package com.wellatia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.wellatia.util.AppUtils;
import com.wellatia.widget.DismissRequestListener;
import com.wellatia.widget.LoadingDialog;

public abstract class XJYFragmentActivity extends FragmentActivity implements DismissRequestListener {
	
	private LoadingDialog waitDialog;
	
	private Toast toast;
	
	private ProgressDialog progressDialog;
		
	public boolean destroyed = false; // 界面是否销毁
	
    protected boolean paused = false;	
    
    private boolean stopped = false;
	
	/**
	 * Overridable exit used by onDismissRequested; the default just finishes.
	 */
	protected void finishPage() {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		destroyed = false;
	}
	
	@Override
	protected void onDestroy() {	
	
		// Set before the dismiss so that any late showLoading or hideLoading call returns early.
		destroyed = true;
		
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
		
		if (toast != null) {
			// Cancelling removes a pending toast so it does not outlive the page.
			toast.cancel();
			toast = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
				
		paused = true;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		paused = false;		
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		stopped = false;
	}
		
	@Override
	protected void onStop() {
		// Set before super.onStop, so code that runs during the super call already sees the page
		// as stopped.
		stopped = true;
		
		super.onStop();
	}
	
	protected boolean isStopped() {
		return stopped;
	}
	
	public void delayedCheck() {
		// XJYFragmentFinishRunnable runs 1500 ms later on the looper of the thread that calls
		// this.
		new Handler().postDelayed(new XJYFragmentFinishRunnable(this), 1500);
	}
	
	@Override
	public void onDismissRequested() {
		finishPage();
	}
	
	public boolean isPaused() {
		return paused;
	}
		
	public boolean isPageDestroyed() {
		return destroyed;
	}
	
	protected void showToast(String message) {
		
		// One Toast is reused: the first call creates it through AppUtils, and later calls replace
		// its text and duration and show it again.
		if (toast == null) {
			toast = AppUtils.showShortToast(this, message);
		} else {
			toast.setText(message);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	protected void showLongToast(String message) {
		
		// Shares the Toast with showToast, which is why the duration is set again on every call.
		if (toast == null) {
			toast = AppUtils.showLongToast(this, message);
		} else {
			toast.setText(message);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}
	}
		
	public void showLoading() {

		showLoadingDialog(false);
	}	
		
	protected void showLoadingDialog(boolean persistent) {
		if (destroyed) {
			return;
		}
		
		if (waitDialog == null) {
			waitDialog = new LoadingDialog(this);
			waitDialog.setBackPressListener(this);
		}
		
		// The keep-open flag is set on every show, so each call overrides the previous one;
		// showLoading always passes false.
		waitDialog.setKeepOpen(persistent);
		
		waitDialog.show();
	}
	
	public void hideLoading() {
		if (destroyed) {
			return;
		}
		
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
	}
	
	protected void showProgress(String text) {
		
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
	
	protected void hideProgress3() {
		
		// Dismisses the dialog created by showProgress and does nothing if it was never created.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	public Context getContext() {
		return this;
	}
}
