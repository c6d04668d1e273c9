/*
 * Tracks city wheel scrolling in cityScrolling. When a scroll ends, it reports the selection
 * unless the province wheel is still scrolling.
 */
package com.wellatia.widget;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class CityScrollListener implements OnWheelScrollListener {

	final CityPickerDialog dialog;
	
	CityScrollListener(CityPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		dialog.cityScrolling = true;
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		dialog.cityScrolling = false;
		if (!dialog.countryScrolling) {
			dialog.notifySelection();
		}
	}
}
