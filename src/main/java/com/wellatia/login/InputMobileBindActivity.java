/*
 * Binding version of the registration number screen. It supplies the bind layout and title, and
 * its clearMobile opens MobileSetPasswordBindActivity for the stored number with
 * REQUEST_CODE_NEXT.
 */
package com.wellatia.login;

import android.content.Intent;

import com.wellatia.R;

/**
 * 绑定手机号界面
 * 
 */

public class InputMobileBindActivity extends InputMobileRegisterActivity {

	private final String title = "绑定手机号";

	@Override
	protected String ensureLoadingDialog() {
		return title;
	}

	@Override
	protected int registerHomeReceiver() {
		return R.layout.mobile_bind_input_number;
	}

	@Override
	protected void clearMobile() {
		Intent intent = new Intent(this, MobileSetPasswordBindActivity.class);
		intent.putExtra("number", getMobileNumber());
		startActivityForResult(intent, REQUEST_CODE_NEXT);
	}

}
