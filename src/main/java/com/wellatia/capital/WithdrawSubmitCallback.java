/*
 * Carries the entered amount through the profile load started by submit. When a profile is loaded,
 * it copies the selected pair into it: unionpay and alipay each clear the other's fields, while
 * tenpay sets only its own.
 */
package com.wellatia.capital;

import com.wellatia.data.ProfilePresenterListener;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.Profile;
import com.wellatia.util.AppUtils;

class WithdrawSubmitCallback implements ProfilePresenterListener {

	final WithdrawFundWithNoAccountActivity activity;
	final double amount;

	WithdrawSubmitCallback(WithdrawFundWithNoAccountActivity activity,
			double amount) {
		this.activity = activity;
		this.amount = amount;
	}

	@Override
	public void onProfileLoaded(Profile profile) {
		switch (activity.payType) {
		case UNIONPAY:
			profile.unionpayNumber = activity.unionpayNumber;
			profile.unionpayName = activity.unionpayName;
			profile.alipayId = null;
			profile.alipayName = null;
			break;
		case ALIPAY:
			profile.alipayId = activity.alipayId;
			profile.alipayName = activity.alipayName;
			profile.unionpayNumber = null;
			profile.unionpayName = null;
			break;
		case TENPAY:
			profile.tenpayId = activity.tenpayId;
			profile.tenpayName = activity.tenpayName;
			break;
		default:
			break;
		}
	}

	@Override
	public void onProfileFailed(ApiResponse response) {
		if (activity.isDestroyed()) {
			return;
		}

		activity.hideLoading();

		if (response != null) {
			// A succeeding response starts the withdrawal with the stored amount. A failed
			// response shows its message, and a null one shows the no-data toast.
			if (response.isSucceeded()) {
				activity.startWithdraw(amount);
			} else {
				AppUtils.showShortToast(activity, response.getMessage());
			}
		} else {
			AppUtils.showNoDataToast(activity);
		}
	}
}
