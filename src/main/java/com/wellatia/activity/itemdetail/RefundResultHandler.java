/*
 * Handles the server reply to agreeing a refund. The fragment is told the request finished
 * whatever the outcome, and then a toast reports the result.
 */
package com.wellatia.activity.itemdetail;

import android.content.Context;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class RefundResultHandler implements ResultCallback {
	final SellerConfirmRefundFragment fragment;

	RefundResultHandler(SellerConfirmRefundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(ApiResponse response) {
		fragment.notifyRefundFinished();

		// Only a non-null, succeeded response notifies listener.onAccept. A failure shows the
		// server's message, and a null response shows the no-data toast.
		if (response != null && response.isSucceeded()) {
			AppUtils.showShortToast(fragment.getActivity(), "已同意退款~");

			if (fragment.listener != null) fragment.listener.onAccept();
		} else {
			if (response != null)
				AppUtils.showShortToast(fragment.getActivity(), response.getMessage());
			else
				AppUtils.showNoDataToast((Context) fragment.getActivity());
		}
	}
}
