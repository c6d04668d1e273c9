/*
 * Handles the user-info response for a ChatActivity. It ignores results that arrive after the
 * activity is destroyed; otherwise it hides loading. On success it stores the contact's mobile
 * number, sets up the title bar and loads the latest messages. A null result, a failed result or a
 * missing detail each go to showErrorAndFinish with a message.
 */
package com.wellatia.chat;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.UserInfoResponse;
import com.wellatia.image.ResultCallback;

class ChatUserInfoCallback implements ResultCallback {
    final ChatActivity activity;

    ChatUserInfoCallback(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onResult(ApiResponse result) {
        if (activity.isDestroyed()) {
            return;
        }
        activity.hideLoading();
        if (result == null) {
            activity.showErrorAndFinish("没有获取到数据，网络好像出问题了？");
        } else if (!result.isSucceeded()) {
            activity.showErrorAndFinish(result.getMessage());
        } else {
            // The cast assumes a succeeded result for this request is always a UserInfoResponse.
            UserInfoResponse.UserInfoDetail detailInfo = ((UserInfoResponse) result).getDetail();
            if (detailInfo != null) {
                activity.contactInfo = detailInfo.getMobile();
                activity.setupTitleBar();
                activity.chatAdapter.loadLatest();
                return;
            }
            activity.showErrorAndFinish("用户信息出错了(Chat)，给客服反馈一下吧~");
        }
    }
}
