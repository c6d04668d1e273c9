/*
 * Ends the registration verification with result 6 instead of opening the account-binding screen.
 */
package com.wellatia.login;

public class MobileVerifyBindActivity extends MobileVerifyNewActivity {
	@Override
	protected void onVerifySucceeded() {
		setResult(RESULT_BIND_MOBILE);
		finish();
	}
	public static final int RESULT_BIND_MOBILE = 6;
}
