/*
 * Single no-argument callback invoked when an action happens.
 */
package com.wellatia.widget;

public interface ActionListener {
	void onAction();
}
