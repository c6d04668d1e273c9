/*
 * Receives an item's list position and id when a row action fires.
 */
package com.wellatia.adapter;

public interface ItemActionListener extends HomeLockHost{
	 void onItemAction(int position, String itemGuid);
}
