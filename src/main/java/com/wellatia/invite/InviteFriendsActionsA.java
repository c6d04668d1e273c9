/*
 * Maps FriendsListCallback load events onto InviteFriendsActivity: a start calls sendWeixinInvite,
 * a finish selects the Weibo tab, and a failure falls back to the phone tab.
 */
package com.wellatia.invite;

class InviteFriendsActionsA implements FriendsListCallback {

    final InviteFriendsActivity activity;

    InviteFriendsActionsA(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStarted() {
        activity.sendWeixinInvite();
    }

    @Override
    public void onLoadFinished() {
        activity.selectWeiboTab();
    }

    @Override
    public void onLoadFailed() {
        activity.selectPhoneTab();

    }

}
