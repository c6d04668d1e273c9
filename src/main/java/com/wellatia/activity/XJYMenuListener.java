/*
 * Home button handler that calls sendReturnHome on the base activity, whichever view was clicked.
 */
package com.wellatia.activity;

import android.view.View;

/**
 * 点击了主页。
 * 
 */
class XJYMenuListener implements View.OnClickListener {
	/**
	 * 承载此控制器的Activity。
	 */
	final XJYActivity activity;

	XJYMenuListener(XJYActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendReturnHome();
	}
}
