/*
 * Handles the user-info response for a ChatWithoutItemActivity. It ignores results that arrive
 * after the activity is destroyed; otherwise it hides loading. On success it stores the contact's
 * mobile number, sets up the title bar and loads the latest messages. A null result, a failed
 * result's message or a missing detail goes to processPendingText, and the activity is not
 * finished.
 */
package com.wellatia.chat;

import com.wellatia.data.mode.UserInfoResponse;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class WithoutItemUserInfoCallback implements ResultCallback {
    final ChatWithoutItemActivity activity;

    WithoutItemUserInfoCallback(ChatWithoutItemActivity chatWithoutItemActivity) {
        activity = chatWithoutItemActivity;
    }

    @Override
    public void onResult(ApiResponse result) {

        if (activity.isDestroyed()) {
            return;
        }
        activity.hideLoading();
        if (result == null) {
            activity.processPendingText("没有获取到数据，网络好像出问题了？");
        } else if (result.isSucceeded()) {
            // The cast assumes a succeeded result for this request is always a UserInfoResponse.
            UserInfoResponse.UserInfoDetail detailInfo = ((UserInfoResponse) result).getDetail();
            if (detailInfo != null) {
                activity.contactInfo = detailInfo.getMobile();
                activity.setupTitleBar();
                activity.chatAdapter.loadLatest();
                return;
            }
            activity.processPendingText("用户信息出错了(Chat)，跟客服反馈一下吧~");
        } else {
            activity.processPendingText(result.getMessage());
        }
    }
}
