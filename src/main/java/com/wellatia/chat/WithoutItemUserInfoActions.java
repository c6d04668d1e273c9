package com.wellatia.chat;

import com.wellatia.userinfo.UserInfoCallbacks;

class WithoutItemUserInfoActions implements UserInfoCallbacks {
    final ChatWithoutItemActivity activity;

    WithoutItemUserInfoActions(ChatWithoutItemActivity chatWithoutItemActivity) {
        activity = chatWithoutItemActivity;
    }

    @Override
    public void onToggleMode() {
        // Flips the adapter's more-data flag, then refreshes the prompt to match the new value.
        activity.adapter.setMoreAvailable(!activity.adapter.hasMoreData());
        activity.updatePreventPromptVisibility();
    }

    @Override
    public void onPrimaryAction() {
        activity.hideLoading();
    }

    /**
     * Secondary shows the loading indicator and primary hides it.
     */
    @Override
    public void onSecondaryAction() {
        activity.showLoading();
    }
}
