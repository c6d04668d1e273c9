/*
 * Click handler that makes the safety-index activity open the owner's profile, whichever view was
 * clicked.
 */
package com.wellatia.activity;

import android.view.View;

class SafetyIndexClickListener implements View.OnClickListener {
	/**
	 * 每个详情页面所在的Activity。
	 */
	final SafetyIndexActivity activity;

	SafetyIndexClickListener(SafetyIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openOwnerProfile();
	}
}
