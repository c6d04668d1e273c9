/*
 * Carries a page title to the UI thread and, when run, applies it through the bridge's hosting
 * activity.
 */
package com.wellatia.activity;

class SetTitleRunnable implements Runnable {
	final PromotionWapJsBridge bridge;
	final String title;

	SetTitleRunnable(PromotionWapJsBridge bridge, String title) {
		this.bridge = bridge;
		this.title = title;
	}

	@Override
	public void run() {
		bridge.activity.onTitleChanged(title);
	}
}
