/*
 * Maps the four FriendsSearchCallback events onto InviteFriendsActivity: a start calls
 * sendWeixinInvite, a change selects the QQ tab, clearing selects the phone tab, and a finish
 * selects the Weibo tab.
 */
package com.wellatia.invite;

class InviteFriendsActionsC implements FriendsSearchCallback {

    final InviteFriendsActivity activity;

    InviteFriendsActionsC(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchStarted() {
        activity.sendWeixinInvite();
    }

    @Override
    public void onSearchChanged() {
        activity.selectQqTab();
    }

    @Override
    public void onSearchCleared() {
        activity.selectPhoneTab();
    }

    @Override
    public void onSearchFinished() {
        activity.selectWeiboTab();
    }
}
