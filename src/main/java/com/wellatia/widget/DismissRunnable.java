/*
 * Posted task that dismisses its pay-failed dialog when the delay expires.
 */
package com.wellatia.widget;

class DismissRunnable implements Runnable {
	DismissRunnable(final PayFailedDialog owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.dismiss();
	}
	final PayFailedDialog owner;
}
