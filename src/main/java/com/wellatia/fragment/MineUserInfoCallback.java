/*
 * Handles the user-info reply for MineFragment. It always dismisses the loading indicator first.
 * On success it stores the detail and refreshes the weibo and QQ binding rows; on failure it shows
 * the reply's message.
 */
package com.wellatia.fragment;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.UserInfoResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class MineUserInfoCallback implements ResultCallback {
    final MineFragment fragment;

    MineUserInfoCallback(MineFragment minefragment) {
        super();
        fragment = minefragment;
    }

    public void onResult(ApiResponse apiresponse) {
        fragment.dismissLoading();
        if (apiresponse != null && apiresponse.isSucceeded()) {
            UserInfoResponse userinforesponse = (UserInfoResponse) apiresponse;
            fragment.userDetail = userinforesponse.getDetail();
            // The bindings refresh only when the detail is non-null and the fragment is not
            // destroyed.
            if (fragment.userDetail != null && !fragment.isDestroyedFlag()) {
                fragment.refreshWeiboBinding();
                fragment.refreshQqBinding();
            }
            return;
        }
        // No toast is shown while the fragment is paused or when there is no reply.
        if (apiresponse != null && !fragment.isPaused())
            AppUtils.showShortToast(fragment.getHostContext(), apiresponse.getMessage());
    }
}
