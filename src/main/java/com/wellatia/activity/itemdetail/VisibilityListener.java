/*
 * Show and hide callbacks. ItemDetailVisibilityListener maps them to the loading indicator.
 */
package com.wellatia.activity.itemdetail;

public interface VisibilityListener {
	void onShow();

	void onHide();
}
