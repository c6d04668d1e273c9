/*
 * Maps FriendsPageCallback page events onto InviteFriendsActivity: a start calls sendWeixinInvite,
 * a loaded page selects the QQ tab, and a failed page falls back to the phone tab.
 */
package com.wellatia.invite;

class InviteFriendsActionsB implements FriendsPageCallback {

    final InviteFriendsActivity activity;

    InviteFriendsActionsB(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted() {
        activity.sendWeixinInvite();
    }

    @Override
    public void onPageLoaded() {
        activity.selectQqTab();

    }

    @Override
    public void onPageFailed() {
        activity.selectPhoneTab();

    }
}
