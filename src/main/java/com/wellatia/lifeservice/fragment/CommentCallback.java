/*
 * Handles the result of posting a reply. Unless the fragment is destroyed, a succeeded response
 * reloads the detail list, and a null or failed one shows the load error.
 */
package com.wellatia.lifeservice.fragment;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class CommentCallback implements ResultCallback
{
	final ServiceDetailFragment fragment;

	CommentCallback(ServiceDetailFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResult(ApiResponse body)
	{
		if(!this.fragment.destroyed) {
			if(body != null && body.isSucceeded()) {
				fragment.reload();
			} else {
				fragment.showLoadError(body);
			}
		}
	}
}
