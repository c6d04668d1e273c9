/*
 * Single-method callback for an action that carries no data.
 */
package com.wellatia.activity.itemdetail;

public interface SingleActionListener {
	void onAction();
}
