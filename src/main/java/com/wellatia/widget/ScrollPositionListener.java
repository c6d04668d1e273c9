package com.wellatia.widget;

/**
 * Receives integer positions, as reported by InterpolatedScroller on each frame.
 */
public interface ScrollPositionListener {
	public void onPositionChanged(int position);
}
