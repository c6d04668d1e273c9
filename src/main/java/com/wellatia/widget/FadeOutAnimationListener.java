/*
 * Dismisses the new-message dialog, reached through the fade runnable's owner, when the fade-out
 * animation ends; start and repeat events are ignored.
 */
package com.wellatia.widget;

import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
	final FadeOutRunnable owner;
	
	FadeOutAnimationListener(final FadeOutRunnable owner) {
		this.owner = owner;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.owner.dismiss();
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
}
