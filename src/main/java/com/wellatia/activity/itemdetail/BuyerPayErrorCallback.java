/*
 * Reports a failed purchase request to the user. After the destroyed check and hiding any progress
 * indicator, it shows the server's message as a long toast.
 */
package com.wellatia.activity.itemdetail;

import android.content.Context;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class BuyerPayErrorCallback implements ResultCallback {
	final BuyerBottomFragment fragment;
	final Context context;

	BuyerPayErrorCallback(BuyerBottomFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (fragment.isDestroyedFlag()) return;

		if (fragment.progressListener != null) fragment.progressListener.onHide();

		// A null response has no message to show, so the generic no-data toast is used instead.
		if (response != null)
			AppUtils.showLongToast(context, response.getMessage());
		else
			AppUtils.showNoDataToast(context);
	}
}
