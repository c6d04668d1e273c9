/*
 * Load progress and error events that CategoryListAdapter reports to its host.
 */
package com.wellatia.category;

public interface CategoryListListener {
	public void onLoadFinished();
	public void onError(String msg);
	public void onLoadStarted();
}
