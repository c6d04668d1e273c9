/*
 * Answers user-info menu callbacks for a ChatWithoutItemActivity. Loading calls pass straight
 * through to the activity. togglePrevented calls setMoreAvailable with the negation of
 * hasMoreData, then refreshes the block prompt.
 */
package com.wellatia.chat;

import com.wellatia.userinfo.UserInfoCallbacks;

class WithoutItemUserInfoActions implements UserInfoCallbacks {
    final ChatWithoutItemActivity activity;

    WithoutItemUserInfoActions(ChatWithoutItemActivity chatWithoutItemActivity) {
        activity = chatWithoutItemActivity;
    }

    @Override
    public void togglePrevented() {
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
