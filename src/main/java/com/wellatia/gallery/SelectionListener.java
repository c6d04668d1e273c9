/*
 * Callback that receives the number of selected photos after each grid tap.
 */
package com.wellatia.gallery;

public interface SelectionListener {
	void onSelectionChanged(int selectedCount);
}
