/*
 * Steps an index from a current value toward a target in ten roughly equal jumps, reposting itself
 * every 5 ms and reporting each value to an IndexChangeListener until the target is reached or
 * stop is called.
 */
package com.wellatia.widget;

import android.os.Handler;

public class ScrollSelectAnimator implements Runnable {
	public static final int STEPS = 10;
	public ScrollSelectAnimator(ScrollSelectView view, int currentValue, int targetValue,
			Handler handler) {
		super();
		this.view = view;
		this.running = true;
		// Integer step, e.g. 3 to 25 gives 2: runs report 5, 7 and on up to 23, then 25; a gap
		// under ten gives 0.
		this.step = Math.abs(currentValue - targetValue) / STEPS;
		if (currentValue > targetValue) {
			step = -1 * step;
		}
		this.current = currentValue;
		this.target = targetValue;
		this.handler = handler;
	}
	@Override
	public void run() {
		// A zero step reports the target once and ends without reposting.
		if (this.step == 0) {
			if (indexListener != null) {
				indexListener.onIndexChanged(target);
			}
			return;
		}
		
		if (Math.abs(current - target) <= Math.abs(this.step)) {
			if (indexListener != null) {
				indexListener.onIndexChanged(target);
			}
			
			current=target;
		} else {
			current += this.step;
			if (indexListener != null) {
				indexListener.onIndexChanged(current);
			}
		}

		if (this.current != this.target && running) {
			this.handler.postDelayed(this, 5);
		}
	}

	public void stop() {
		this.running = false;
		this.handler.removeCallbacks(this);
	}
	public void setIndexListener(IndexChangeListener indexListener) {
		this.indexListener = indexListener;
	}
	private IndexChangeListener indexListener;
	private int step;
	private int current;
	private int target;
	final ScrollSelectView view;
	private boolean running;
	private Handler handler;
}
