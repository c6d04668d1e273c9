/*
 * Reload button handler that calls onRetry on the base activity, whichever view was clicked.
 */
package com.wellatia.activity;

import android.view.View;

/**
 * 点击了“重新加载”。
 * 
 */
class XJYActionListener implements View.OnClickListener {
	/**
	 * 承载此控制器的Activity。
	 */
	final XJYActivity activity;

	XJYActionListener(XJYActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRetry();
	}
}
