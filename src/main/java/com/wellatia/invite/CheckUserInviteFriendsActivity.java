/*
 * Overrides three methods of InviteFriendsActivity to return the CheckUser variants of the Weibo,
 * phone and Renren list fragments, and leaves everything else to the base activity.
 */
package com.wellatia.invite;

public class CheckUserInviteFriendsActivity extends InviteFriendsActivity {
    @Override
    protected WeiboFriendsListFragment onReset() {
        return new CheckUserWeiboFriendsListFragment();
    }

    @Override
    protected PhoneListFragment createPhoneListFragment() {
        return new CheckUserPhoneListFragment();
    }

    @Override
    protected RenrenFriendsListFragment createRenrenFriendsFragment() {
        return new CheckUserRenrenListFragment();
    }
}
