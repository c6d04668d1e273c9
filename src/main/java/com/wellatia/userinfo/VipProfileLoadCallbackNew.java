/*
 * Chooses which VIP center screen to open for NewUserInfoActivity from a profile load. If the
 * activity still exists, it hides loading and then opens the VIP variant with the profile when
 * vipInfo reports VIP, or the non-VIP variant otherwise. A success without a profile or vipInfo
 * shows a data-error toast, and a null or failed response goes to showProfileError.
 */
package com.wellatia.userinfo;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.ProfileResult;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class VipProfileLoadCallbackNew implements ResultCallback {
	final NewUserInfoActivity activity;

	VipProfileLoadCallbackNew(NewUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse apiResponse) {
		if (!activity.isDestroyed()) {
			activity.hideLoading();
			if (apiResponse != null && apiResponse.isSucceeded()) {
				ProfileResult response = (ProfileResult) apiResponse;
				Profile profile = response.getProfile();
				// Both a null profile and a null vipInfo lead to the same data-error toast.
				if (profile != null && profile.vipInfo != null) {
					if (profile.vipInfo.isVip()) {
						activity.openVipCenterForVip(profile);
					} else {
						activity.openVipCenterNotVip();
					}
				} else {
					AppUtils.showShortToast(activity.getContext(), "数据错误");
				}
			} else {
				activity.showProfileError(apiResponse);
			}
		}
	}
}
