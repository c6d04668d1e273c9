/*
 * Non-dimmed, transparent loading dialog that animates a spinner drawable when its window gains
 * focus and handles back presses itself. keepOpen decides whether back closes it and whether
 * outside touches pass to the window behind.
 */
package com.wellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.wellatia.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.no_title_dialog);
	}
	
	public void setKeepOpen(boolean open) {
		this.keepOpen = open;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		configureWindow();
		setCancelable(false);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus gain; the view's drawable must be an AnimationDrawable or the cast
		// fails.
		if (hasFocus) {
			startSpinner();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	private void startSpinner() {
		ImageView spinnerView = (ImageView) findViewById(R.id.iv_ride_bicycle);
		AnimationDrawable spinner = (AnimationDrawable) spinnerView.getDrawable();
		spinner.start();
	}
	
	@Override
	public void onBackPressed() {
		// The dialog is non-cancelable, so the base call does not close it; closing depends on
		// keepOpen, and the listener is told either way.
		super.onBackPressed();
		if (keepOpen == false) {
			dismiss();
		}
		if (backPressListener != null) {
			backPressListener.onDismissRequested();
		}
	}

	private void configureWindow() {
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setBackgroundDrawable(new ColorDrawable(0));
		// Read during onCreate, so setKeepOpen must come before the first show to affect this
		// flag, which lets outside touches reach windows behind.
		if (keepOpen == false) {
			window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
					WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		}
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}
	
	public void setBackPressListener(DismissRequestListener listener) {
		this.backPressListener = listener;
	}
	
	///// 变量 /////

	private boolean keepOpen = false;

	private DismissRequestListener backPressListener;
}
