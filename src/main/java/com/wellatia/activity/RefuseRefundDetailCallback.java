/*
 * Receives item detail for the refund-refusal page; if the activity still exists, it hides loading
 * and either shows the item or hands a failed or null response to the activity.
 */
package com.wellatia.activity;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemDetailResponse;
import com.wellatia.image.ResultCallback;

/**
 * 获取详细信息。
 * 
 */
class RefuseRefundDetailCallback implements ResultCallback {
	/**
	 * the activity hosts this callback.
	 */
	final RefuseRefundActivity activity;

	RefuseRefundDetailCallback(RefuseRefundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (!activity.isDestroyed()) {
			activity.hideLoading();
			if (response != null && response.isSucceeded()) {
				// The cast relies on a successful response here being an ItemDetailResponse.
				ItemDetailResponse detailResponse = (ItemDetailResponse) response;
				// Exceptions thrown while showing the item are only printed, so the page stays
				// open.
				try {
					activity.showItemDetail(detailResponse.getItem());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				activity.handleResult(response);
			}
		}
	}
}
