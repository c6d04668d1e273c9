package com.wellatia.login;

import android.content.Intent;

/**
 * Set-password step of registration: opens MobileVerifyNewActivity with the number and the
 * password, and passes result 6 back to its caller.
 */
public class MobileSetPasswordNewActivity extends MobileSetPasswordActivity {

	private static final int REQUEST_VERIFY = 1;

	@Override
	protected void onPasswordSet() {
		Intent intent = new Intent(this, MobileVerifyNewActivity.class);
		intent.putExtra(MobileVerifyActivity.EXTRA_NUMBER, registerHomeReceiver());
		intent.putExtra(MobileVerifyNewActivity.EXTRA_PASSWORD, ensureLoadingDialog());
		startActivityForResult(intent, REQUEST_VERIFY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_VERIFY && resultCode == MobileVerifyBindActivity.RESULT_BIND_MOBILE) {
			setResult(MobileVerifyBindActivity.RESULT_BIND_MOBILE);
			finish();
		}
	}
}
