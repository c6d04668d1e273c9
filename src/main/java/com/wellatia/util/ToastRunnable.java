/*
 * Runnable that, when run, shows its stored message as a short centred toast through
 * AppUtils.showShortToast; showToastOnMainThread posts it to the main thread.
 */
package com.wellatia.util;

import android.content.Context;

final class ToastRunnable implements Runnable {
	final Context context;
	final String message;

	ToastRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		AppUtils.showShortToast(context, message);
	}
}
