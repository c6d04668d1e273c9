/*
 * Handles a purchase response for the buyer fragment. Unless the fragment is flagged destroyed, it
 * hides any progress indicator and then passes the response, even a null one, to handleBuyResult.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class BuyerPayCallback implements ResultCallback {
	final BuyerBottomFragment fragment;

	BuyerPayCallback(BuyerBottomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (fragment.isDestroyedFlag()) return;

		if (fragment.progressListener != null) fragment.progressListener.onHide();

		fragment.handleBuyResult(response);
	}
}
