/*
 * Once the password is set, opens the bind verification screen with the number and password as
 * extras, under request code 1.
 */
package com.wellatia.login;

import android.content.Intent;

public class MobileSetPasswordBindActivity extends MobileSetPasswordNewActivity{
	
	@Override
	protected void onPasswordSet() {
		Intent intent = new Intent(this, MobileVerifyBindActivity.class);
		intent.putExtra(MobileVerifyActivity.EXTRA_NUMBER, registerHomeReceiver());
		intent.putExtra(MobileVerifyForgetActivity.EXTRA_PASSWORD, ensureLoadingDialog());
		final int requestCodeBindMobile = 1;
		startActivityForResult(intent, requestCodeBindMobile);
	}
}
