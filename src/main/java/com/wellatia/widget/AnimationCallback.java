/*
 * Receives each zoom frame's scale and alpha, then notice that the animation ended.
 */
package com.wellatia.widget;

public interface AnimationCallback {

	void onAnimationUpdate(float scale, float alpha);

	void onAnimationEnd();
}
