/*
 * A Runnable that moves an ElasticLinearLayout's scroll offset toward a target. It reposts itself
 * on layout.handler every 10 ms until the target is reached or stop() is called. The step is one
 * sixteenth of the starting distance. Example: 160 toward 0 steps by 10, then snaps at 10.
 */
package com.wellatia.widget;

import android.os.Handler;

final class ElasticScroller implements Runnable {

	public static final int STEP_DIVISOR = 16;
	final ElasticLinearLayout layout;

	private boolean running;

	private final int step;
	private int current, target;

	public ElasticScroller(ElasticLinearLayout elasticLayout, int currentOffset, int targetOffset, Handler handler) {
		layout = elasticLayout;
		running = true;
		step = (currentOffset - targetOffset) / STEP_DIVISOR;
		current = currentOffset;
		target = targetOffset;
	}

	@Override
	public void run() {
		// A distance under 16 gives step 0. The offset then jumps straight to the target and
		// nothing is reposted.
		if (step == 0) {
			layout.setScrollOffset(target);
		} else {
			if (Math.abs(current) <= Math.abs(step)) {
				layout.setScrollOffset(target);
				current = target;
			} else {
				current -= step;
				layout.setScrollOffset(current);
			}
			if (current != target) {
				if (running) {
					layout.handler.postDelayed(this, 10);
				}
			}
		}
	}

	public void stop() {
		running = false;
		layout.handler.removeCallbacks(this);
	}
}
