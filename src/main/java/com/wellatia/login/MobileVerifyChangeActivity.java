/*
 * Verification screen for changing the bound number: the SMS code is requested with method
 * changePhoneNumber, and submitting sends the number and the code. On success the new number is
 * set in the session, written to the user preferences and confirmed in a dialog whose button
 * closes the screen with result 5. Analytics are notified when the screen resumes and pauses.
 */
package com.wellatia.login;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class MobileVerifyChangeActivity extends MobileVerifyActivity {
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
	protected String registerHomeReceiver() {
		return "changePhoneNumber";
	}

	@Override
	protected void submitVerification() {
		// Offline submissions stop before the loading indicator appears, so there is nothing to
		// hide.
		if(!AppUtils.isNetworkAvailable(MobileVerifyChangeActivity.this)) {
			AppUtils.showNoNetworkToast(MobileVerifyChangeActivity.this);
			return;
		}
		showLoading();
		String mobileNumber = ensureLoadingDialog();
		String verificationCode = getCode();
		MobileVerifyChangeCallback callback = new MobileVerifyChangeCallback(this);
		ApiRequests.sendChangeCellPhoneRequest(mobileNumber, verificationCode, callback);
	}
	
	final void onChangeSucceeded() {
		final String bindMobile = ensureLoadingDialog();
		UserSession.setBindMobile(bindMobile);
		// The number is stored both in the session and in the private user preferences under
		// bind_mobile.
		savePhoneNumber(bindMobile);
		showChangeSuccessDialog();
	}
	
	private void savePhoneNumber(final String bindMobile) {
		SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("bind_mobile", bindMobile);
		// commit writes synchronously, so the value is saved before the dialog appears.
		editor.commit();
	}

	private void showChangeSuccessDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("更换成功~");
        builder.setMessage("再次使用手机号登录时，需要使用新绑定的手机号。").
             setPositiveButton("我知道了", new ChangeSuccessDialogListener(this));
        builder.create().show();
	}

	/**
	 * A null reply means no data came back, so the generic no-data toast is shown instead of a
	 * message.
	 */
	void showChangeError(ApiResponse response) {
		if(response != null) {
			AppUtils.showShortToast(this, response.getMessage());
		}else {
			AppUtils.showNoDataToast(this);
		}
	}
}
