/*
 * Forwards each scroll position to the layout as a vertical scroll, keeping x at zero.
 */
package com.wellatia.widget;

class AddBuyingScrollListener implements ScrollPositionListener {
	final AddBuyingLinearLayout layout;
	AddBuyingScrollListener(final AddBuyingLinearLayout layout) {
		this.layout = layout;
	}
	@Override
	public void onPositionChanged(int position) {
		layout.scrollTo(0, position);
	}
}
