/*
 * A bottom dialog with two wheels: a province wheel (countryWheel) and a city wheel, both filled
 * from RegionLoader. When the province changes, updateCities refills the city wheel and resets it
 * to the first entry. Four listener classes in this package share the countryScrolling and
 * cityScrolling flags. With them, the listener hears the selection once a change settles, not at
 * every step of a scroll. Pressing back reports the current selection and then dismisses.
 */
package com.wellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.wellatia.R;
import com.wellatia.data.City;
import com.wellatia.data.Province;
import com.wellatia.data.RegionLoader;

import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class CityPickerDialog extends Dialog {

	private CityPickListener listener;
	
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	
	private WheelView cityWheel;
	WheelView countryWheel;
	/**
	 * True between CountryScrollListener's scroll start and finish. Change listeners skip their
	 * work while it is set.
	 */
	boolean countryScrolling = false;
	
	boolean cityScrolling = false;

	// Lets the wheel listeners reach the private updateCities.
	static void refreshCities(CityPickerDialog dialog, int index) {
		dialog.updateCities(index);
	}
	
	public CityPickerDialog(Context context) {
		super(context, R.style.no_title_dialog);
	}

	public CityPickerDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setListener(CityPickListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cities_layout);
		// The city wheel is set up first, so cityWheel exists before any country wheel listener
		// can reach it.
		initCityWheel();
		initCountryWheel();
		configureWindow();
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onBackPressed() {
		notifySelection();
		dismiss();
	}
	
	/**
	 * Reads the province at the country wheel index, looks up its city list by province.id, and
	 * takes the city at the city wheel index. The wheels read nothing when no listener is set.
	 */
	final void notifySelection() {
		if (listener != null) {
			int position = countryWheel.getCurrentItem();
			Province province = RegionLoader.getProvinces().get(position);
			position = cityWheel.getCurrentItem();
			City city = RegionLoader.getCitiesByProvince().get(province.id).get(position);
			listener.onCitySelected(province, city);
		}
	}
	
	private void configureWindow() {
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		// Assigning flags replaces any window flags already set, leaving only dim-behind. A
		// dimAmount of 0.5 darkens what lies behind by half.
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.5f;
		window.setAttributes(lp);
	}

	private void initCountryWheel() {
		countryWheel = (WheelView) findViewById(R.id.country);
		int size = RegionLoader.getProvinces().size();
		String[] countries = new String[size];
		for (int i = 0; i < size; ++i) {
			countries[i] = RegionLoader.getProvinces().get(i).name;
		}
		
		ArrayWheelAdapter adapter = new ArrayWheelAdapter(getContext(), countries);
		countryWheel.setViewAdapter(adapter);
		countryWheel.setVisibleItems(3);
		countryWheel.addChangingListener(new CountryChangedListener(this));
		countryWheel.addScrollingListener(new CountryScrollListener(this));
		countryWheel.setCurrentItem(0);

	}
	
	private void initCityWheel() {
		cityWheel = (WheelView) findViewById(R.id.city);
		cityWheel.setVisibleItems(5);
		cityWheel.addChangingListener(new CityChangedListener(this));
		cityWheel.addScrollingListener(new CityScrollListener(this));
		// Fills the city wheel for province 0, which is where the country wheel starts.
		updateCities(0);
	}

	/**
	 * Replaces the adapter and resets to item 0, so the city index stays in range for the new
	 * list. Example: city 7 of a 10-city province becomes city 0 when moving to a 3-city province.
	 */
	private void updateCities(int index) {
		logMessage("Update cities.");
		Province province = RegionLoader.getProvinces().get(index);
		
		List<City> cities = RegionLoader.getCitiesByProvince().get(province.id);
		int size = cities.size();
		String[] values = new String[size];
		for (int i = 0; i < size; ++i) {
			values[i] = cities.get(i).name;
		}
		
		ArrayWheelAdapter adapter = new ArrayWheelAdapter(getContext(), values);
		adapter.setTextSize(18);
		cityWheel.setViewAdapter(adapter);
		cityWheel.setCurrentItem(0);
	}
	
	private void logMessage(String ms) {
	}
}
