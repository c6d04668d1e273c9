/*
 * Routes HomeLoginActions outcomes back to AccountInfoActivity: onSuccess opens the non-VIP
 * center, onFailure the VIP center, login success starts ManageAddressActivity, and login failure
 * resets the activity.
 */
package com.wellatia.activity;

import com.wellatia.fragment.HomeLoginActions;

class AccountInfoListener implements HomeLoginActions {

	final AccountInfoActivity activity;
	
	AccountInfoListener(AccountInfoActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onSuccess() {
		activity.openNonVipCenter();
	}

	@Override
	public void onFailure() {
		activity.openVipCenter();
	}

	@Override
	public void onLoginSuccess() {
		ManageAddressActivity.start(activity.getContext());	
	}

	@Override
	public void onLoginFailure() {
		activity.onReset();
	}	
	
}
