/*
 * Transparent, wrap-content dialog that closes itself 4000 ms after creation through a
 * DismissRunnable posted on its own handler, or earlier by a touch outside.
 */
package com.wellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.wellatia.R;

public class PayFailedDialog extends Dialog {

	private Handler handler = new Handler();

	public PayFailedDialog(Context context) {
		super(context, R.style.XJYDialogFadeInOut);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_join_vip_pay_failed);
		configureWindow();
		setCanceledOnTouchOutside(true);
		scheduleDismiss();
	}

	@Override
	public void onDetachedFromWindow() {
		// Removing the pending dismiss keeps it from running after the window is gone, such as
		// after an outside-touch cancel.
		handler.removeCallbacks(this.dismissRunnable);
		super.onDetachedFromWindow();
	}

	private void configureWindow() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.transparent);
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = WindowManager.LayoutParams.WRAP_CONTENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(p);
	}
	
	private void scheduleDismiss() {
		handler.postDelayed(dismissRunnable, 4000);
	}
	
	/**
	 * Created with the instance, so the same object is both posted and removed.
	 */
	private final Runnable dismissRunnable = new DismissRunnable(this);
}
