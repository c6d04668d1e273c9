/*
 * Declares load, paging, reset, refresh and release operations for a message list.
 */
package com.wellatia.fragment;

public abstract interface MsgListController {
	public abstract void load();

	public abstract void loadMore();

	public abstract void reset();

	public abstract void refresh();

	public abstract void release();
}
