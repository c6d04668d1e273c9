/*
 * Forgot-password number screen. A valid number triggers showLoading and an
 * ApiRequests.sendKeyRequest with InputMobileForgetCallback. The package-visible methods then open
 * the matching next step, each passing the number. clearMobile shows a dialog for an unregistered
 * number, submitMobile opens MobileSetPasswordNewActivity, and goToSetPasswordForget opens
 * MobileSetPasswordForgetActivity.
 */
package com.wellatia.login;

import android.content.Intent;

import com.wellatia.R;
import com.wellatia.data.ApiRequests;
import com.wellatia.widget.ConfirmActionDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 忘记密码界面
 * 
 */

public class InputMobileForgetActivity extends InputMobileActivity {

	private final String title = "填写手机号";

	@Override
	protected String ensureLoadingDialog() {
		return title;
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
		return R.layout.mobile_forget_input_number;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_NEXT
				&& (resultCode == 4 || resultCode == 6)) {
			setResult(4);
			finish();
		}
	}

	@Override
	protected void onMobileValid() {
		showLoading();
		ApiRequests.sendKeyRequest(getMobileNumber(),
				new InputMobileForgetCallback(this));
	}
	
	final void clearMobile() {
		ConfirmActionDialog
				.showConfirm(
						this,
						"该号码未被注册，请确认此号码是否为您本人的号码，如果是请注册新账号。",
						"取消", "注册账号", new InputMobileForgetDialogListener(this));
	}

	final void submitMobile() {
		Intent intent = new Intent(this, MobileSetPasswordNewActivity.class);
		intent.putExtra("number", getMobileNumber());
		startActivityForResult(intent, REQUEST_CODE_NEXT);
	}

	final void goToSetPasswordForget() {
		Intent intent = new Intent(this, MobileSetPasswordForgetActivity.class);
		intent.putExtra("number", getMobileNumber());
		startActivityForResult(intent, REQUEST_CODE_NEXT);
	}

}
