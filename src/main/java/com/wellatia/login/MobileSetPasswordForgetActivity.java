package com.wellatia.login;

import android.content.Intent;

/**
 * Set-password step of a password reset: opens MobileVerifyForgetActivity with the number and
 * the new password, and passes result 4 back to its caller.
 */
public class MobileSetPasswordForgetActivity extends MobileSetPasswordActivity {

	private static final int REQUEST_VERIFY = 1;

	@Override
	protected void onPasswordSet() {
		Intent intent = new Intent(this, MobileVerifyForgetActivity.class);
		intent.putExtra(MobileVerifyActivity.EXTRA_NUMBER, registerHomeReceiver());
		intent.putExtra(MobileVerifyForgetActivity.EXTRA_PASSWORD, ensureLoadingDialog());
		startActivityForResult(intent, REQUEST_VERIFY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_VERIFY && resultCode == MobileVerifyForgetActivity.RESULT_LOGIN_SUCCESS) {
			setResult(MobileVerifyForgetActivity.RESULT_LOGIN_SUCCESS);
			finish();
		}
	}
}
