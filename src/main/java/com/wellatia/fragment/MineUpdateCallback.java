/*
 * Handles the auto-feed update result. It clears autoFeedUpdating and closes the loading dialog,
 * then on success stores the inverse of flag in the session and refreshes the shown state.
 */
package com.wellatia.fragment;

import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class MineUpdateCallback implements ResultCallback {

	final MineFragment fragment;
	final boolean flag;

	MineUpdateCallback(MineFragment fragment, boolean flag) {
		this.fragment = fragment;
		this.flag = flag;
	}

	@Override
	public void onResult(ApiResponse response) {
		this.fragment.autoFeedUpdating = false;
		this.fragment.dismissLoading();
		if ((response != null) && (response.isSucceeded())) {
			UserSession.setAutoFeed(!flag);
			this.fragment.updateAutoFeedState();
		}else {
			// Both a failed and a null response reach this branch, so showSharePanel can receive
			// null.
			this.fragment.showSharePanel(response);
		}
	}
}
