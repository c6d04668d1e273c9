/*
 * Verification step for withdrawing funds: the code is requested with method withdrawFund, and the
 * amount comes from the intent, defaulting to 0 when that extra is absent. Submitting sends the
 * amount, the code and the number, and the number only when it is not the one stored as bound. A
 * successful reply shows the withdrawn amount and closes the screen with RESULT_OK.
 */
package com.wellatia.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.WithdrawFundResponse;
import com.wellatia.util.AppUtils;

public class MobileVerifyWithdrawMoneyActivity extends MobileVerifyActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        amount = intent.getDoubleExtra(EXTRA_WITHDRAW_AMOUNT, 0f);
    }
    
    public static final String EXTRA_WITHDRAW_AMOUNT = "xjy_withdraw_amount";
    
    private double amount = 0f;
    
    @Override
    protected String registerHomeReceiver() {
        return "withdrawFund";
    }

    @Override
    protected void submitVerification() {
        submitWithdraw();
    }
    
    private void submitWithdraw() {
        showLoading();
        String verificationCode = getCode();
        boolean removeOldToken = shouldSendNumber();
        String refreshToken = null;
        if (removeOldToken) {
            // If the stored and entered numbers are the same, null is sent. If the stored number
            // differs or is missing, the entered one is sent.
            refreshToken = ensureLoadingDialog();
        }
        MobileVerifyWithdrawMoneyCallback callback = new MobileVerifyWithdrawMoneyCallback(this);
        ApiRequests.sendAmountRequest(amount, verificationCode, refreshToken, callback);
    }

    // The number is only sent along when it differs from the stored one.
    private boolean shouldSendNumber() {
        String refreshToken = UserSession.getBindMobile();
        // A null stored number counts as different, so the number is sent.
        boolean removeOldToken = refreshToken == null || !refreshToken.equals(ensureLoadingDialog());
        return removeOldToken;
    }

    void showWithdrawSucceeded(ApiResponse response) {
        // The cast expects the success reply to be a WithdrawFundResponse.
        WithdrawFundResponse withdrawFundResponse = (WithdrawFundResponse) response;
        double withdrawAmount = withdrawFundResponse.getAmount();
        String messageTemplate = "成功提现：%s元";
        // %s formats the double with its default text, so an amount of 50 shows as 50.0.
        String message = String.format(messageTemplate, withdrawAmount);
        AppUtils.showShortToast(this, message);
        setResult(Activity.RESULT_OK);
        finish();
    }
    
    void showWithdrawError(ApiResponse response) {
        if(response != null) {
            AppUtils.showShortToast(this, response.getMessage());
        }else {
            AppUtils.showNoDataToast(this);
        }
    }
}
