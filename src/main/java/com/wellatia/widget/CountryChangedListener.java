/*
 * For province changes made outside a scroll, refills the city wheel and reports the selection
 * unless the city wheel is scrolling.
 */
package com.wellatia.widget;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class CountryChangedListener implements OnWheelChangedListener {
	final CityPickerDialog dialog;
	
	CountryChangedListener(CityPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (!dialog.countryScrolling) {
			CityPickerDialog.refreshCities(dialog, newValue);
			if (!dialog.cityScrolling) {
				dialog.notifySelection();
			}
		}
	}
}
