/*
 * Reports the outcome of sending a wanted price to the seller. It shows a confirmation toast or
 * the server's message, then calls resultListener.onToggled with the success flag.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.data.ResultCallback;
import com.wellatia.util.AppUtils;

class PriceSubmitCallback implements ResultCallback {
	final BuyerBottomFragment fragment;

	PriceSubmitCallback(BuyerBottomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(boolean success, String message) {
		// Once the fragment is flagged destroyed, neither a toast nor a listener call happens.
		if (fragment.isDestroyedFlag()) return;

		if (success) {
			AppUtils.showShortToast(fragment.getActivity(), "您想要的价格已经发送给了卖家~");

			if (fragment.resultListener != null) fragment.resultListener.onToggled(true);
		} else {
			AppUtils.showShortToast(fragment.getActivity(), message);

			if (fragment.resultListener != null) fragment.resultListener.onToggled(false);
		}
	}
}
