/*
 * Three-callback contract for a refresh and two tab switches, implemented by
 * InviteFriendsActionsD.
 */
package com.wellatia.invite;

public interface InviteFriendsActions {
    public void onRefresh();

    public void onTabOne();

    public void onTabTwo();
}
