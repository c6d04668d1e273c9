/*
 * Receives the province and city selected in CityPickerDialog.
 */
package com.wellatia.widget;

import com.wellatia.data.City;
import com.wellatia.data.Province;

public interface CityPickListener {

	void onCitySelected(Province province, City city);
}
