/*
 * Handles a request result for ItemDetailActivity: it drops the result once the activity is
 * destroyed, otherwise it clears the loading state and either toasts the server message or reloads
 * the screen through onReset.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class ItemDetailWorthVoteCallback implements ResultCallback {
	final ItemDetailActivity activity;

	ItemDetailWorthVoteCallback(ItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse result) {
		// This check comes first, so a late reply never touches the views of a finished activity,
		// not even through hideLoading.
		if (activity.destroyed) return;

		activity.hideLoading();

		// A null result fails with no toast; onReset runs only on success.
		if (result == null || !result.isSucceeded()) {
			if (result != null) AppUtils.showShortToast(activity.getContext(), result.getMessage());

			return;
		}

		activity.onReset();
	}
}
