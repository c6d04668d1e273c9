/*
 * Verification step of password reset: the code is requested with method resetPassword, then the
 * number, the password from the intent and the entered code go out in one request. A successful
 * reply that is a UserInfo logs the user in through LoginSuccessHandler and closes the screen with
 * result 4. Analytics are notified on resume and pause.
 */
package com.wellatia.login;

import android.content.Intent;
import android.os.Bundle;

import com.wellatia.data.ApiRequests;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class MobileVerifyForgetActivity extends MobileVerifyActivity {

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read after super.onCreate has already requested the SMS code; that request needs only
        // the number and method, not the password.
        password = intent.getStringExtra(EXTRA_PASSWORD);
    }
	
	public static final String EXTRA_PASSWORD = "key_pwd";
	
	private String password;
	
	@Override
	protected String registerHomeReceiver() {
		return "resetPassword";
	}
	
	@Override
	protected void submitVerification() {
		submitReset();
	}
	
	private void submitReset() {
		if(!AppUtils.isNetworkAvailable(MobileVerifyForgetActivity.this)) {
			AppUtils.showNoNetworkToast(MobileVerifyForgetActivity.this);
			return;
		}
		showLoading();
		String mobileNumber = ensureLoadingDialog();
		String password = this.password;
		String verificationCode = getCode();
		MobileVerifyForgetCallback callback = new MobileVerifyForgetCallback(this);
		ApiRequests.sendTripleRequest(mobileNumber, password, verificationCode, callback);
	}

	void showResetSucceeded(ApiResponse response) {
		// A successful reply of any other type is ignored and the screen stays open.
		if(response instanceof UserInfo) {
			UserInfo userInfo = (UserInfo) response;
	        LoginSuccessHandler handler = new LoginSuccessHandler(this);
	        handler.completeLogin(userInfo);
			AppUtils.showShortToast(this, "密码设置成功");
			setResult(RESULT_LOGIN_SUCCESS);
			finish();
		}
	}
	void showResetError(ApiResponse response) {
		if(response != null) {
			AppUtils.showShortToast(this, response.getMessage());
		}else {
			AppUtils.showNoDataToast(this);
		}
	}
	
	public static final int RESULT_LOGIN_SUCCESS = 4;
}
