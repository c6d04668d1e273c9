/*
 * On success, returns the entered code in the xjy_verification_code extra with result 7, instead
 * of result 6 alone.
 */
package com.wellatia.login;

import android.content.Intent;

public class MobileVerifyBindWithdrawFundActivity extends MobileVerifyBindActivity {
	@Override
	protected void onVerifySucceeded() {
		String verificationCode = getCode();
		Intent intent = new Intent();
		intent.putExtra(EXTRA_XJY_VERIFICATION_CODE, verificationCode);
		setResult(RESULT_BIND_MOBILE_FOR_WITHDRAW_FUND, intent);
		finish();
	}
	public static final String EXTRA_XJY_VERIFICATION_CODE = "xjy_verification_code";
	public static final int RESULT_BIND_MOBILE_FOR_WITHDRAW_FUND = 7;
}
