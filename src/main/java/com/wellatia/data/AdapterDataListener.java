/*
 * Receives one request's reply and clears the manager's loading flag. A null or failed reply is
 * reported as an error; otherwise the manager parses the reply before it is routed by loadingKind.
 */
package com.wellatia.data;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

/**
 * Hands the reply of an AdapterDataManager request back to it, by the kind of load that was
 * dispatched.
 */
class AdapterDataListener implements ResultCallback {

	private final AdapterDataManager manager;

	AdapterDataListener(AdapterDataManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResult(ApiResponse response) {
		// Cleared before any check, so a failed request does not block the next one.
		manager.loading = false;
		if (response == null) {
			manager.notifyError("获取数据失败，网络好像出问题了？");
			return;
		}
		if (!response.isSucceeded()) {
			manager.notifyError(response.getMessage());
			return;
		}
		manager.onResponseParsed(response);
		if (manager.loadingKind == LoadingKind.LOAD_MORE) {
			manager.handleLoadMoreResponse(response);
		} else if (manager.loadingKind == LoadingKind.LOAD_FORMER) {
			manager.handleRefreshResponse(response);
		} else {
			// Any kind other than load-more or load-former, such as a refresh, replaces the data.
			manager.applyNewResponse(response);
		}
	}
}
