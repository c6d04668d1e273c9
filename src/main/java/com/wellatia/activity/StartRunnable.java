/*
 * Posted task that leaves the start screen by making the start activity launch the main activity.
 */
package com.wellatia.activity;

class StartRunnable implements Runnable {
	/**
	 * 启动界面所在的Activity。
	 */
	final StartActivity activity;

	StartRunnable(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startMainActivity();
	}
}
