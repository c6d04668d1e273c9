/*
 * Reports the outcome of an invite request to InviteFriendsActivity. It hides the loading
 * indicator, then shows a fixed success toast, the server's message on failure, or a no-data toast
 * when no response arrived.
 */
package com.wellatia.invite;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class InviteRenrenResponseCallback implements ResultCallback {

    final InviteFriendsActivity activity;

    InviteRenrenResponseCallback(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse response) {
        // A destroyed activity is skipped, so its views and context are not touched after
        // teardown.
        if (!activity.isDestroyed()) {
            activity.hideLoading();
            if (response != null && response.isSucceeded()) {
                AppUtils.showShortToast(activity.getContext(), "邀请人人好友成功~");
            } else if (response != null) {
                AppUtils.showShortToast(activity.getContext(), response.getMessage());
            } else {
                AppUtils.showNoDataToast(activity.getContext());
            }
        }
    }

}
