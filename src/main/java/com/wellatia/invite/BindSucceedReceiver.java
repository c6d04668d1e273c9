package com.wellatia.invite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by InviteFriendsActivity for "com.wellatia.ACTION_BIND_SUCCEED": once an account is
 * bound, the current tab is rebuilt (its friends list replaces the bind page) and the invite
 * button is updated.
 */
class BindSucceedReceiver extends BroadcastReceiver {

	final InviteFriendsActivity activity;

	BindSucceedReceiver(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.showCurrentFragment();
		activity.updateInviteButton();
	}
}
