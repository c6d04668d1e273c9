/*
 * Runs when the slide-in ends: unless the dialog was dismissed, it loads the avatar into the lower
 * image, swaps the long view for the short one and schedules the fade-out 14000 ms later on the
 * dialog's handler.
 */
package com.wellatia.widget;

import android.view.View;
import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {
	final NewMessageDialog owner;
	
	SlideAnimationListener(final NewMessageDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		final NewMessageDialog owner = this.owner;
		if (owner.dismissed) {
			return;
		}

		owner.loadAvatar(owner.belowAvatar, owner.avatarUrl);

		owner.longView.setVisibility(View.GONE);
		owner.shortView.setVisibility(View.VISIBLE);

		owner.handler.postDelayed(new FadeOutRunnable(owner), 14000);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
}
