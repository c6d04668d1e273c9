package com.wellatia.chat;

import com.wellatia.userinfo.UserInfoCallbacks;

class ChatUserInfoActions implements UserInfoCallbacks {
    final ChatActivity activity;

    ChatUserInfoActions(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onToggleMode() {
        // Flips the more-data flag, then updates the block prompt to match it.
        activity.chatAdapter.setMoreAvailable(!activity.chatAdapter.hasMoreData());
        activity.updateBlockPrompt();
    }

    @Override
    public void onPrimaryAction() {
        activity.hideLoading();
    }

    /**
     * Secondary shows loading and primary hides it.
     */
    @Override
    public void onSecondaryAction() {
        activity.showLoading();
    }
}
