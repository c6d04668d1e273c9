package com.wellatia.activity;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.ProfileResult;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;
import com.wellatia.util.VipPromptHelper;

/**
 * Handles a profile response for NearbyDealActivity. On success it checks whether the VIP info
 * allows adding an item, then either opens login or shows the trade-limit dialog.
 */
class NearbyDealCallback implements ResultCallback {

	final NearbyDealActivity activity;
	
	NearbyDealCallback(NearbyDealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		// A response that arrives after the activity is destroyed is dropped before hideLoading or
		// any dialog is touched.
		if (activity.destroyed) {
			return;
		}
		
		// Loading is hidden for every response on a live page, whatever the outcome.
		activity.hideLoading();
		
		if (response != null && response.isSucceeded()) {
			ProfileResult userResponse = (ProfileResult) response;
			Profile profile = userResponse.getProfile();
			if (profile != null && profile.vipInfo != null) {
				// canIAddItem decides the path: true continues to login, false shows the
				// trade-limit prompt instead.
				boolean allowed = profile.vipInfo.canIAddItem();
				if (allowed) {
					activity.openLogin();
				} else {
					VipPromptHelper.showTradeLimitDialog(activity.getContext());
				}
			} else {
				// A succeeded response that has no profile, or a profile without VIP info, shows a
				// short data-error toast.
				AppUtils.showShortToast(activity.getContext(), "数据错误");
			}
		} else {
			// Null and failed responses both go to showPublishResult.
			activity.showPublishResult(response);
		}
	}
	
}
