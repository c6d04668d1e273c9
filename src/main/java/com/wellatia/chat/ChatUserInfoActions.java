package com.wellatia.chat;

import com.wellatia.userinfo.UserInfoCallbacks;

class ChatUserInfoActions implements UserInfoCallbacks {
    final ChatActivity activity;

    ChatUserInfoActions(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void togglePrevented() {
        // Flips the more-data flag, then updates the block prompt to match it.
        activity.chatAdapter.setMoreAvailable(!activity.chatAdapter.hasMoreData());
        activity.updateBlockPrompt();
    }

    @Override
    public void hideLoading() {
        activity.hideLoading();
    }

    /**
     * Loading is shown while the menu's request runs and hidden when it ends.
     */
    @Override
    public void showLoading() {
        activity.showLoading();
    }
}
