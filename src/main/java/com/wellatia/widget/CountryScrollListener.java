/*
 * Marks province scrolling in countryScrolling. The city wheel is refilled here because change
 * events during the scroll were skipped.
 */
package com.wellatia.widget;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class CountryScrollListener implements OnWheelScrollListener {

	final CityPickerDialog dialog;
	
	CountryScrollListener(CityPickerDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onScrollingStarted(WheelView wheel) {
		dialog.countryScrolling = true;
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		dialog.countryScrolling = false;
		// Refills the cities for the province the wheel settled on before reporting, so
		// notifySelection reads a matching city list.
		CityPickerDialog.refreshCities(dialog, dialog.countryWheel.getCurrentItem());
		if (!dialog.cityScrolling) {
			dialog.notifySelection();
		}
	}
}
