/*
 * Callback that ServiceDetailFragment invokes on each list refresh and after a like succeeds.
 */
package com.wellatia.lifeservice.fragment;

public interface RefreshListener
{
	void onRefreshRequested();
}
