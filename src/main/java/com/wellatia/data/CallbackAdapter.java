package com.wellatia.data;

import com.wellatia.data.mode.ApiResponse;

/**
 * Bridges com.wellatia.image.ResultCallback to ResultCallback. Every response becomes one call carrying a boolean
 * and a message.
 */
public class CallbackAdapter implements com.wellatia.image.ResultCallback {
	
	private com.wellatia.data.ResultCallback callback;

	public CallbackAdapter(com.wellatia.data.ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(ApiResponse response) {
		// With a null callback the response is dropped without any call.
		if (callback != null) {
			// A null response is reported as failure with a fixed message, since there is no
			// server message to pass on.
			if (response == null) {
				callback.onResult(false, "获取数据失败，网络好像出问题了？");
			} else if (response.isSucceeded()) {
				callback.onResult(true, response.getMessage());
			} else {
				callback.onResult(false, response.getMessage());
			}			
		}
	}
}
