/*
 * Receives the index confirmed in ScrollSelectDialog.
 */
package com.wellatia.widget;

public interface ScrollSelectListener {
	public void onItemSelected(int index);
}
