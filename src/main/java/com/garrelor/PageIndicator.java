package com.garrelor;

import android.support.v4.view.ViewPager;

/**
 * <p>
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 * </p>
 * A PageIndicator is also a {@link ViewPager.OnPageChangeListener}, which
 * tells the PageIndicator to highlight the current page when
 * {@link ViewPager.OnPageChangeListener#onPageSelected(int)} is invoked.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * Bind the PageIndicator to a {@link ViewPager}.
	 * 
	 * @param view
	 *            the ViewPager to be bound
	 */
	void setViewPager(ViewPager view);

	/**
	 * Bind the PageIndicator to a {@link ViewPager} and set the current page
	 * 
	 * @param view
	 *            the ViewPager to be bound
	 * @param initialPosition
	 *            the position want to be selected
	 */
	void setViewPager(ViewPager view, int initialPosition);

	/**
	 * Set the current page of both the ViewPager and indicator.
	 * 
	 * @param item item index
	 */
	void setCurrentItem(int item);

	/**
	 * Set a page change listener which will receive forwarded events.
	 * 
	 * @param listener
	 *            the PageChangeListener to be set
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * Call when the bound ViewPager's pages change, so the indicator can bring what it shows in
	 * line with the new set of pages.
	 */
	void notifyDataSetChanged();
}
