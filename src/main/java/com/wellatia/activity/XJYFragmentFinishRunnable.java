/*
 * Delayed task that finishes the fragment-based activity, guarded by its destroyed flag.
 */
package com.wellatia.activity;

class XJYFragmentFinishRunnable implements Runnable {
	/**
	 * 承载此代码的Activity。
	 */
	final XJYFragmentActivity activity;

	XJYFragmentFinishRunnable(XJYFragmentActivity activity) {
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
