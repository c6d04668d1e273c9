package com.wellatia.activity;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.CheckVersionResponse;
import com.wellatia.image.ResultCallback;

/**
 * Handles the version-check response: while MainActivity is alive and the call succeeded, any
 * response with a non-null latest version goes to the upgrade handler.
 */
class MainResultCallback implements ResultCallback {

	final MainActivity activity;
	
	MainResultCallback(MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		
		if (MainActivity.isAlive && response != null && response.isSucceeded()) {
			// The cast assumes this callback is only attached to the version-check request; any
			// other response type would throw ClassCastException.
			CheckVersionResponse checkResponse = (CheckVersionResponse) response;
			
			if (checkResponse.getLatestVersion() != null) {
				MainActivity.handleUpgradeInfoBridge(activity, checkResponse);
			}
		}		
	}

}
