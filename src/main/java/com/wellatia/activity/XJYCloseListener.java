/*
 * Back button handler that finishes the base activity, whichever view was clicked.
 */
package com.wellatia.activity;

import android.view.View;

/**
 * 点击了返回。
 * 
 */
class XJYCloseListener implements View.OnClickListener {
	/**
	 * 承载此控制器的Activity。
	 */
	final XJYActivity activity;

	XJYCloseListener(XJYActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
