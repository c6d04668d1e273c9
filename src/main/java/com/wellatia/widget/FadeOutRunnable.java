/*
 * Fades the short view from opaque to transparent over 750 ms and lets the listener dismiss the
 * dialog, skipping all of this when already dismissed.
 */
package com.wellatia.widget;

import android.view.animation.AlphaAnimation;

class FadeOutRunnable implements Runnable {
	final NewMessageDialog owner;
	
	FadeOutRunnable(final NewMessageDialog owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		if (owner.dismissed) {
			return;
		}
		final AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(750);
		anim.setAnimationListener(new FadeOutAnimationListener(this));
		owner.shortView.startAnimation(anim);
	}
}
