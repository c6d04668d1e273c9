/*
 * Receives the profile request result for VipCenterForVipActivity. It hides the loading indicator
 * and then either hands the profile to onProfileLoaded or shows a toast.
 */
package com.wellatia.vip;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.ProfileResult;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class ProfileLoadCallback implements ResultCallback {
    
    final VipCenterForVipActivity activity;
    
    ProfileLoadCallback(VipCenterForVipActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(ApiResponse result) {
        // Once the page is destroyed, nothing runs, not even hiding the loading indicator.
        if (!activity.isPageDestroyed()) {
            activity.hideLoading();
            if (result != null) {
                if (result.isSucceeded()) {
                    // A succeeded response is taken to be a ProfileResult.
                    Profile profile = ((ProfileResult)result).getProfile();
                    if (profile != null) {
                        activity.onProfileLoaded(profile);
                    } else {
                        AppUtils.showShortToast(activity.getContext(), "会员中心--PF数据异常");
                    }
                } else {
                    // A failed request shows the server-supplied message.
                    AppUtils.showShortToast(activity.getContext(), result.getMessage());
                }
            } else {
                // A null result shows the generic no-data toast.
                AppUtils.showNoDataToast(activity.getContext());
            }
        }
    }
}
