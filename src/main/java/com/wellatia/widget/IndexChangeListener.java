/*
 * Receives integer index updates, as sent by ScrollSelectAnimator on each step.
 */
package com.wellatia.widget;

public interface IndexChangeListener {
	void onIndexChanged(int index);
}
