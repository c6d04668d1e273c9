/*
 * Verification step of registration: the code is requested with method registration, then the
 * number, the password from the intent and the code go to the register request. When the reply is
 * a UserInfo, the user is logged in and onVerifySucceeded runs, which here opens the
 * account-binding screen with request code 1. If that screen returns result 6, this one passes the
 * same result up and finishes. Subclasses change only that last step by overriding
 * onVerifySucceeded.
 */
package com.wellatia.login;

import android.content.Intent;
import android.os.Bundle;

import com.wellatia.data.ApiRequests;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class MobileVerifyNewActivity extends MobileVerifyActivity {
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
        password = intent.getStringExtra(EXTRA_PASSWORD);
    }
    
    @Override
    protected String registerHomeReceiver() {
        return "registration";
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code or result leaves this screen open.
		if(requestCode == REQUEST_BIND_ACCOUNT && resultCode == MobileVerifyBindActivity.RESULT_BIND_MOBILE) {
			setResult(MobileVerifyBindActivity.RESULT_BIND_MOBILE);
			finish();
		}
	}

    public static final String EXTRA_PASSWORD = "key_pwd";

    private static final int REQUEST_BIND_ACCOUNT = 1;

    private String password;

    @Override
    protected void submitVerification() {
        submitRegistration();

    }

    private void submitRegistration() {
        if (!AppUtils.isNetworkAvailable(MobileVerifyNewActivity.this)) {
            AppUtils.showNoNetworkToast(MobileVerifyNewActivity.this);
            return;
        }
        showLoading();
        String mobileNumber = ensureLoadingDialog();
        String password = this.password;
        String verificationCode = getCode();
        MobileVerifyNewCallback callback = new MobileVerifyNewCallback(this);
        ApiRequests.sendRegisterCellPhoneRequest(mobileNumber, password, verificationCode, callback);
    }

    /**
     * Nothing happens for replies that are not a UserInfo, including a successful reply of another
     * type.
     */
    void onRegistered(ApiResponse response) {
        if(response instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) response;
            LoginSuccessHandler handler = new LoginSuccessHandler(this);
            handler.completeLogin(userInfo);
            onVerifySucceeded();
        }
    }
    
    protected void onVerifySucceeded() {
    	// The binding screen's answer comes back through onActivityResult.
    	startActivityForResult(new Intent(this, BindAccountActivity.class), REQUEST_BIND_ACCOUNT);
    }
    
    void showRegisterError(ApiResponse response) {
        if(response != null) {
            AppUtils.showShortToast(this, response.getMessage());
        }else {
            AppUtils.showNoDataToast(this);
        }
    }
    
}
