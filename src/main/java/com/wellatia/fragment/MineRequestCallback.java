/*
 * Handles the logout request result. It clears the fragment's logoutPending flag and closes the
 * loading dialog before anything else. On success it performs the logout; otherwise it shows the
 * server message or a no-data toast, unless the fragment is paused.
 */
package com.wellatia.fragment;

import android.content.Context;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class MineRequestCallback implements ResultCallback {

	final MineFragment fragment;

	MineRequestCallback(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(ApiResponse response) {
		this.fragment.logoutPending = false;
		this.fragment.dismissLoading();
		if (response != null) {
			if (response.isSucceeded()) {
				this.fragment.performLogout();
			} else {
				if (!fragment.isPaused()) {
					AppUtils.showShortToast(this.fragment.getHostContext(),
							response.getMessage());
				}
			}
		} else if (!fragment.isPaused()) {
			AppUtils.showNoDataToast((Context) this.fragment.getHostContext());
		}
	}
}
