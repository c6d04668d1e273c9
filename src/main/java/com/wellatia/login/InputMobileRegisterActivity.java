/*
 * Shared base for number screens that register or bind. After showLoading, a valid number is sent
 * with ApiRequests.sendKeyRequest and an InputMobileRegisterCallback. Result 6 from the next step
 * is passed up. Subclasses supply clearMobile, and submitMobile defaults to a toast.
 */
package com.wellatia.login;

import android.content.Intent;

import com.wellatia.data.ApiRequests;
import com.wellatia.util.AppUtils;

/**
 * 注册界面
 *
 */

public abstract class InputMobileRegisterActivity extends InputMobileActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_NEXT
				&& resultCode == 6) {
			setResult(6);
			finish();
		}
	}

	@Override
	protected void onMobileValid() {
		showLoading();
		ApiRequests.sendKeyRequest(getMobileNumber(),
				new InputMobileRegisterCallback(this));
	}

	protected abstract void clearMobile();

	protected void submitMobile() {
		AppUtils.showShortToast(getContext(), "该号码已经注册过了~");
	}


}
