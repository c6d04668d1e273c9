/*
 * Reports the outcome of a help-invite request to InviteFriendsHelpActivity. It hides the loading
 * indicator, then shows a fixed success toast, the server's message on failure, or a no-data toast
 * when no response arrived.
 */
package com.wellatia.invite;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class InviteHelpWeiboCallback implements ResultCallback {

    final InviteFriendsHelpActivity activity;

    InviteHelpWeiboCallback(InviteFriendsHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse response) {
        // A destroyed activity is skipped, so its views and context are not touched after
        // teardown.
        if (!activity.isDestroyed()) {
            activity.hideLoading();
            if (response != null && response.isSucceeded()) {
                AppUtils.showShortToast(activity.getContext(), "已经成功的邀请新浪微博好友来帮忙~");
            } else if (response != null) {
                AppUtils.showShortToast(activity.getContext(), response.getMessage());
            } else {
                AppUtils.showNoDataToast(activity.getContext());
            }
        }
    }
}
