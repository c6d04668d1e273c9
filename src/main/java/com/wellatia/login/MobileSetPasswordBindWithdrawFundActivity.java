/*
 * Variant of the bind flow that opens the withdraw-fund verification screen and passes its result
 * back to its own caller.
 */
package com.wellatia.login;

import android.content.Intent;

public class MobileSetPasswordBindWithdrawFundActivity extends MobileSetPasswordBindActivity {
	
	@Override
	protected void onPasswordSet() {
		Intent intent = new Intent(this, MobileVerifyBindWithdrawFundActivity.class);
		intent.putExtra(MobileVerifyActivity.EXTRA_NUMBER, registerHomeReceiver());
		intent.putExtra(MobileVerifyForgetActivity.EXTRA_PASSWORD, ensureLoadingDialog());
		final int requestCodeBindMobile = 1;
		startActivityForResult(intent, requestCodeBindMobile);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		final int requestCodeBindMobile = 1;
		// Only result 7 under request code 1 is forwarded, together with its data, which holds the
		// verification code, and then this screen finishes. Any other result leaves it open.
		if (requestCode == requestCodeBindMobile && resultCode == MobileVerifyBindWithdrawFundActivity.RESULT_BIND_MOBILE_FOR_WITHDRAW_FUND) {
			setResult(MobileVerifyBindWithdrawFundActivity.RESULT_BIND_MOBILE_FOR_WITHDRAW_FUND, data);
			finish();
		}
	}

}
