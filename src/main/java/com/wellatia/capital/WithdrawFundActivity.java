/*
 * Base for withdraw screens. Subclasses call startWithdraw with an amount, which is kept in
 * withdrawAmount for every later step. With a bound mobile the user goes to a verification screen.
 * Without one, a bind prompt leads through openBindMobile to a bind screen, whose result code 7
 * carries a verification code that submitWithdraw sends with the amount. A RESULT_OK from either
 * screen, or a successful submit, ends in a non-cancelable success dialog.
 */
package com.wellatia.capital;

import android.app.AlertDialog;
import android.content.Intent;

import com.wellatia.activity.XJYActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.WithdrawFundResponse;
import com.wellatia.login.InputMobileBindWithdrawFundActivity;
import com.wellatia.login.MobileVerifyWithdrawMoneyActivity;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.ConfirmActionDialog;

public abstract class WithdrawFundActivity extends XJYActivity {

	private static final int REQUEST_BIND_MOBILE = 3;
	private static final int REQUEST_VERIFY_MOBILE = 4;

	/**
	 * Set only by startWithdraw; the verify, bind and submit steps all read it, so startWithdraw
	 * must run first.
	 */
	private double withdrawAmount = 0.0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_BIND_MOBILE: {
			// 7: 绑定手机成功，返回验证码
			if (resultCode == 7) {
				this.onMobileBound(data);
			} else if (resultCode == RESULT_OK) {
				this.showSuccessDialog();
			}
		}
			break;
		case REQUEST_VERIFY_MOBILE: {
			if (resultCode == RESULT_OK) {
				this.showSuccessDialog();
			}
		}
			break;
		default:
			break;
		}
	}

	protected void startWithdraw(double amount) {
		this.withdrawAmount = amount;
		// verify mobile number.
		String phone = UserSession.getBindMobile();
		if (phone != null) {
			this.showMobileVerify();
		} else {
			this.promptBindPhone();
		}
	}

	private void showMobileVerify() {
		Intent intent = new Intent(this, MobileVerifyWithdrawMoneyActivity.class);
		// The amount and the bound number travel as extras, so the verification screen works with
		// the same figure stored here.
		intent.putExtra("xjy_withdraw_amount", this.withdrawAmount);
		intent.putExtra("number", UserSession.getBindMobile());
		this.startActivityForResult(intent, REQUEST_VERIFY_MOBILE);
	}

	private void showSuccessDialog() {
		// show success dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("我们将尽快处理您的提现请求，请您留意消息中心的通知~");
		builder.setPositiveButton("知道了", new FinishOnClickListener(this));
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void submitWithdraw(String verificationCode) {
		this.showLoading();
		ApiRequests.sendAmountRequest(this.withdrawAmount, verificationCode,
				null, new WithdrawResultCallback(this));
	}

	void onWithdrawSuccess(ApiResponse response) {
		// Assumes a WithdrawFundResponse; the toast shows the amount the server returned, not
		// withdrawAmount.
		double amount = ((WithdrawFundResponse) response).getAmount();
		AppUtils.showShortToast(this,
				String.format("成功提现：%s元", Double.valueOf(amount)));
		this.showSuccessDialog();
	}

	void onWithdrawError(ApiResponse response) {
		if (response != null) {
			AppUtils.showShortToast(this, response.getMessage());
		} else {
			AppUtils.showNoDataToast(this);
		}
	}

	private void promptBindPhone() {
		ConfirmActionDialog.showBindPhoneDialog(this,
				new WithdrawDialogListener(this));
	}

	private void onMobileBound(Intent data) {
		AppUtils.showShortToast(this, "绑定成功，请稍后...");
		// The code comes from the bind screen's result intent, so data must be non-null when the
		// result code is 7.
		String verificationCode = data
				.getStringExtra("xjy_verification_code");
		this.submitWithdraw(verificationCode);
	}

	void openBindMobile() {
		Intent intent = new Intent(this,
				InputMobileBindWithdrawFundActivity.class);
		intent.putExtra("xjy_withdraw_amount", this.withdrawAmount);
		this.startActivityForResult(intent, REQUEST_BIND_MOBILE);
	}

}
