/*
 * Handler-driven step that moves a scale from 1 toward target/start over durationMs with
 * accelerate-decelerate easing. It reposts itself every 20 ms once posted to its handler. The
 * first run only records the start time. Each later run reports the scale and the eased fraction
 * to the AnimationCallback, and the animator ends when the scale reaches or nearly reaches the
 * target. stop clears the running flag and removes pending posts, so a callback can stop it during
 * an update.
 */
package com.wellatia.widget;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

class ZoomAnimator implements Runnable {
	private static final int FRAME_COUNT = 50;
	private static final int FRAME_DELAY_MS = 20;
	private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
	private final Handler handler;
	private final float targetScale;
	private final float epsilon = 0.001f;
	private AnimationCallback callback;
	private int durationMs = 190;
	private boolean running = true;
	private long startTime = -1;
	private float currentScale = 1.0f;

	public ZoomAnimator(Handler handler, int start, int target) {
		this.handler = handler;
		// Example: start 200 and target 500 give 2.5. The float cast avoids integer division. A
		// start of 0 gives Infinity or NaN.
		targetScale = (float) target / start;// 目标比例
	}

	@Override
	public void run() {
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {
			// Elapsed time as thousandths of the duration, clamped to 0..1000. Example: 95 ms into
			// 190 ms gives 500 and input 0.5, which this interpolator maps to 0.5. A target of 2.5
			// then yields a scale of 1.75.
			long frameTime = (System.currentTimeMillis() - startTime) * 1000
					/ durationMs;
			frameTime = Math.max(Math.min(frameTime, 1000), 0);
			float input = frameTime / 1000f;
			float interpolated = interpolator.getInterpolation(input);
			currentScale = 1.0f + (targetScale - 1.0f) * interpolated;
			notifyUpdate(currentScale, interpolated);
		}

		// After stop, no repost happens here, and the end is reported only if the scale had
		// already reached the target.
		if (!running || targetScale == currentScale) {
			if (targetScale == currentScale) { // No more frame left, our
												// animation is finished.
				notifyEnd();
			}
		} else {
			float delta = Math.abs(targetScale - currentScale);
			// Covers rounding that leaves the scale a hair short of the target. It snaps to the
			// exact target with alpha 1 and then ends.
			if (delta < epsilon) {
				notifyUpdate(targetScale, 1);
				notifyEnd();
			} else {
				handler.postDelayed(this, FRAME_DELAY_MS);
			}
		}
	}

	private void notifyUpdate(float scale, float alpha) {
		if (callback != null) {
			callback.onAnimationUpdate(scale, alpha);
		}
	}

	private void notifyEnd() {
		if (callback != null) {
			callback.onAnimationEnd();
		}
	}

	public void setDuration(int duration) {
		this.durationMs = duration;
	}

	public void stop() {
		this.running = false;
		this.handler.removeCallbacks(this);
	}

	public void setCallback(AnimationCallback callback) {
		this.callback = callback;
	}
}
