/*
 * Handles the profile request result. When dismissFirst is set, the loading dialog closes first. A
 * failed response shows its message, and a successful one applies the returned profile. A null
 * response or a missing profile shows an error toast instead. Every toast is skipped while the
 * fragment is paused.
 */
package com.wellatia.fragment;

import android.content.Context;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.ProfileResult;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class MineProfileCallback implements ResultCallback {

	final MineFragment fragment;
	final boolean dismissFirst;

	MineProfileCallback(MineFragment fragment, boolean dismissFirst) {
		this.fragment = fragment;
		this.dismissFirst = dismissFirst;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (this.dismissFirst) {
			this.fragment.dismissLoading();
		}
		if (response != null) {
			if (!response.isSucceeded()) {
				if (!this.fragment.isPaused())
					AppUtils.showShortToast(this.fragment.getHostContext(),
							response.getMessage());
			} else {
				// A succeeded response is cast to ProfileResult, so any other subtype throws
				// ClassCastException here.
				Profile profile = ((ProfileResult) response)
						.getProfile();
				if (profile != null) {
					this.fragment.applyProfile(profile);
				} else if (!this.fragment.isPaused())
					AppUtils.showShortToast(this.fragment.getHostContext(),
							"设置--PF数据异常");
			}
		} else if (!this.fragment.isPaused())
			AppUtils.showNoDataToast((Context) this.fragment.getHostContext());
	}
}
