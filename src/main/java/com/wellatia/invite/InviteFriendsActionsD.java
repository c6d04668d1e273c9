/*
 * Routes InviteFriendsActions to InviteFriendsActivity: refresh calls sendWeixinInvite, tab one
 * selects the Weibo tab, and tab two selects the QQ tab.
 */
package com.wellatia.invite;

class InviteFriendsActionsD implements InviteFriendsActions {

    final InviteFriendsActivity activity;

    InviteFriendsActionsD(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.sendWeixinInvite();
    }

    @Override
    public void onTabOne() {
        activity.selectWeiboTab();
    }

    @Override
    public void onTabTwo() {
        activity.selectQqTab();
    }

}
