/*
 * Single-method contract for components that can reload their content on request.
 */
package com.wellatia.activity;

public interface Refreshable {
	void refresh();
}
