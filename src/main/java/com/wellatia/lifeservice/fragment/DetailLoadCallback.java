/*
 * Handles the result of the like request sent by ServiceDetailFragment.toggleLike. Success shows a
 * good result and notifies the refresh listener, and a null or failed response shows the error.
 */
package com.wellatia.lifeservice.fragment;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class DetailLoadCallback implements ResultCallback
{
	final ServiceDetailFragment fragment;

	DetailLoadCallback(ServiceDetailFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResult(ApiResponse body)
	{
		// The fragment may have been destroyed while the request was running.
		if(!this.fragment.destroyed) {
			// Success does not reload the reply list itself; it only tells the registered
			// RefreshListener, if there is one.
			if(body != null && body.isSucceeded()) {
				fragment.showResult(true, null);
				fragment.notifyRefreshListener();
			} else {
				fragment.showLoadError(body);
			}
		}
	}
}
