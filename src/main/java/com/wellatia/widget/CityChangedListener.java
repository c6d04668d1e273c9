/*
 * Reports the selection when the city wheel's item changes, but only while neither wheel is
 * scrolling. Otherwise the scroll-end listeners report it.
 */
package com.wellatia.widget;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class CityChangedListener implements OnWheelChangedListener {
	final CityPickerDialog dialog;

	CityChangedListener(CityPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (!dialog.countryScrolling && !dialog.cityScrolling) {
			dialog.notifySelection();
		}
	}
}
