/*
 * Callback reporting whether the friend filter's keyword is empty.
 */
package com.wellatia.adapter;

public interface FilterStateListener {
	void onFilterStateChanged(boolean filterEmpty);
}
