/*
 * Turns each reported position into a vertical scroll of the HideHeaderLinearLayout, keeping
 * horizontal scroll at 0.
 */
package com.wellatia.widget;

class HeaderScrollAdapter implements ScrollPositionListener {

	final HideHeaderLinearLayout layout;
	
	HeaderScrollAdapter(HideHeaderLinearLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onPositionChanged(int value) {
		layout.scrollTo(0, value);
	}
}
