/*
 * Starts the 1000 ms slide of the long view to the right by slideOffset pixels, unless the dialog
 * was already dismissed and its views cleared.
 */
package com.wellatia.widget;

import android.view.animation.TranslateAnimation;

class SlideInRunnable implements Runnable {
	final NewMessageDialog owner;
	
	SlideInRunnable(final NewMessageDialog owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		if (owner.dismissed) {
			return;
		}
		TranslateAnimation anim = new TranslateAnimation(0, owner.slideOffset,
				0, 0);
		anim.setAnimationListener(new SlideAnimationListener(owner));
		anim.setDuration(1000);
		owner.longView.startAnimation(anim);
	}
}
