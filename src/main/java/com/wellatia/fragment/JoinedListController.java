/*
 * Declares open, close and clear operations for a joined list.
 */
package com.wellatia.fragment;

public abstract interface JoinedListController {
	public abstract void open();

	public abstract void close();

	public abstract void clear();
}
