/*
 * Animates an integer position from one value to another by reposting itself on a Handler about
 * every 16 ms and reporting each eased position to a listener. The first run only records the
 * start time; later runs compute progress, ease it and notify, until the position equals the
 * target or stop is called.
 */
package com.wellatia.widget;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class InterpolatedScroller implements Runnable {
	final static int FRAME_DELAY_MS = 16;

	public InterpolatedScroller(Handler handler, int from, int to) {
		this.handler = handler;
		this.from = from;
		this.to = to;
		this.interpolator = new AccelerateDecelerateInterpolator();
	}

	@Override
	public void run() {
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {
			// Progress in thousandths, clamped to 0..1000 so the last frame lands exactly on to;
			// e.g. from 0 to 300 over 190 ms, at 95 ms it is 500, the eased value is 0.5, the
			// delta is -150 and the position 150.
			final long normalizedTime = Math.max(
					Math.min(((System.currentTimeMillis() - startTime) * 1000)
							/ durationMs, 1000), 0);
			final float dummy = from - to;
			// Use the interpolator to calculate the current position
			int currentDelta = Math.round(interpolator
					.getInterpolation(normalizedTime / 1000.0f) * dummy);
			currentPosition = from - currentDelta;
			notifyPosition(currentPosition);
		}

		if (running && to != currentPosition) {
			this.handler.postDelayed(this, FRAME_DELAY_MS);
		}
	}

	private void notifyPosition(int position) {
		if (listener != null) {
			listener.onPositionChanged(position);
		}
	}

	public void setDuration(int milliseconds) {
		this.durationMs = milliseconds;
	}

	public void stop() {
		this.running = false;
		this.handler.removeCallbacks(this);
	}

	public void setListener(ScrollPositionListener listener) {
		this.listener = listener;
	}

	private int durationMs = 190;
	private boolean running = true;
	private long startTime = -1;
	private int currentPosition = -1;
	private final int to;
	private final int from;
	private final Handler handler;
	private final Interpolator interpolator;
	private ScrollPositionListener listener;
}
