/*
 * Delayed task that finishes the base activity, guarded by its destroyed flag.
 */
package com.wellatia.activity;

class XJYFinishRunnable implements Runnable {
	/**
	 * 承载的Activity。
	 */
	final XJYActivity activity;

	XJYFinishRunnable(XJYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// activity还存在，则将其销毁掉。
		if (!activity.destroyed) {
			activity.finish();
		}
	}
}
