/*
 * Handles the publish response for AddItemSecondActivity and does nothing once the activity is
 * destroyed. It hides the loading indicator, then passes the returned item ID to onPublishSuccess.
 * A failed response toasts its server message, and a null response toasts a fixed retry message.
 * In both of those cases publishing is cleared so the user can publish again.
 */
package com.wellatia.activity.additem;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemIdResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class PublishCallback implements ResultCallback {
	final AddItemSecondActivity activity;

	PublishCallback(AddItemSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (!activity.isDestroyed()) {
			activity.hideLoading();
			if (response != null) {
				if (response.isSucceeded()) {
					String itemId = ((ItemIdResponse) response).getItemId();
					activity.onPublishSuccess(itemId);
				} else {
					AppUtils.showShortToast(activity, response.getMessage());
					activity.publishing = false;
				}
			} else {
				AppUtils.showShortToast(activity, "发布失败，请重试~");
				activity.publishing = false;
			}

		}
	}
}
