/*
 * Handles the reply to a delivery confirmation request: success reloads the whole buying list, and
 * failure shows the returned cause as a short toast.
 */
package com.wellatia.adapter;

import com.wellatia.data.ResultCallback;
import com.wellatia.util.AppUtils;

class ConfirmDeliveryCallback implements ResultCallback {
	final MyBuyingAdapter adapter;

	ConfirmDeliveryCallback(MyBuyingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResult(boolean result, String cause) {
		if (result) {
			adapter.refreshAll();
		} else {
			AppUtils.showShortToast(adapter.context, cause);
		}
	}

}
