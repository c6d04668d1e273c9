/*
 * Reloads the item detail after a successful request. On failure it shows the returned text as a
 * short toast, but only while the activity is not paused.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.data.ResultCallback;
import com.wellatia.util.AppUtils;

class ItemDetailResultCallback implements ResultCallback {
	final ItemDetailActivity activity;

	ItemDetailResultCallback(ItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, String result) {
		if (activity.isActivityDestroyed()) return;

		// Loading is hidden for both outcomes, before the branch.
		activity.hideLoading();

		if (success)
			activity.loadItemDetail();
		else if (!activity.isPaused()) AppUtils.showShortToast(activity, result);
	}
}
