/*
 * Receives whether an operation succeeded. PriceSubmitCallback passes its request outcome here.
 */
package com.wellatia.activity.itemdetail;

public interface ToggleListener {
	void onToggled(boolean success);
}
