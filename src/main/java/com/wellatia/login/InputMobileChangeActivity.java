/*
 * Screen for entering a new mobile number to replace the bound one. The current number arrives
 * under MOBILE_KEY. A valid entry equal to it is rejected with a toast; otherwise
 * MobileVerifyChangeActivity is opened with the number. A result of 5 from that screen is passed
 * up and this screen closes.
 */
package com.wellatia.login;

import android.content.Intent;
import android.os.Bundle;

import com.wellatia.R;
import com.wellatia.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改手机号码界面
 *
 */

public class InputMobileChangeActivity extends InputMobileActivity {

	private final String title = "更换手机号码";
	public static final String MOBILE_KEY = "xjy_mobile";
	private String originalMobile;

	@Override
	protected String ensureLoadingDialog() {
		return title;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read after super.onCreate. It may be null, in which case no entry is treated as the same
		// number.
		originalMobile = getIntent().getStringExtra(MOBILE_KEY);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected int registerHomeReceiver() {
		return R.layout.mobile_change_input_number;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, including cancel, leaves this screen open for another attempt.
		if (requestCode == REQUEST_CODE_NEXT
				&& resultCode == 5) {
			setResult(5);
			finish();
		}
	}

	@Override
	protected void onMobileValid() {
		String mobile = getMobileNumber();
		if (originalMobile != null && originalMobile.equals(mobile)) {
			AppUtils.showShortToast(this, "与您已绑定的手机号相同，请再次确认");
			return;
		}
		Intent intent = new Intent(this, MobileVerifyChangeActivity.class);
		intent.putExtra("number", getMobileNumber());
		startActivityForResult(intent, REQUEST_CODE_NEXT);
	}
}
