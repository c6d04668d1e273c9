/*
 * Implemented by the list's owner; BaseHotDataManager calls it after suggestion data arrives.
 */
package com.wellatia.data;

/**
 * Told when the data behind a list changed outside the paged items, so the list redraws.
 */
public interface DataRefreshCallback {
	public void onRefreshRequired();
}
