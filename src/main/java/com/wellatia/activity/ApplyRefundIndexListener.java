/*
 * Forwards the position picked in a scroll selector to the refund-application activity, which then
 * shows the reason at that index.
 */
package com.wellatia.activity;

import com.wellatia.widget.ScrollSelectListener;

/**
 * 选中某一项时的响应。
 * 
 */
class ApplyRefundIndexListener implements ScrollSelectListener {
	/**
	 * 承载页面的Activity。
	 */
	final ApplyRefundActivity activity;

	ApplyRefundIndexListener(ApplyRefundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		activity.showReason(position);
	}
}
