/*
 * Number-binding screen used before a withdrawal. Its submitMobile shows a confirm dialog offering
 * to continue the withdrawal or bind another number. proceedWithdraw opens the withdrawal check,
 * and clearInputForWithdraw empties the field. onActivityResult passes code 7 and its data back
 * from the password step, and RESULT_OK back from the withdrawal step.
 */
package com.wellatia.login;

import android.app.Activity;
import android.content.Intent;

import com.wellatia.widget.ConfirmActionDialog;

/**
 * 提现前绑定手机号界面
 * 
 */

public class InputMobileBindWithdrawFundActivity extends
		InputMobileBindActivity {

	/**
	 * Kept apart from REQUEST_CODE_NEXT (1) so the results of the two child screens can be told
	 * apart.
	 */
	private final int withdrawRequestCode = 2;

	@Override
	protected void clearMobile() {
		Intent intent = new Intent(this,
				MobileSetPasswordBindWithdrawFundActivity.class);
		intent.putExtra("number", getMobileNumber());
		startActivityForResult(intent, REQUEST_CODE_NEXT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_NEXT
				&& resultCode == 7) {
			setResult(7, data);
			finish();
		} else if (requestCode == withdrawRequestCode
				&& resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}

	}

	@Override
	protected void submitMobile() {
		ConfirmActionDialog
				.showConfirm(
						this,
						"该手机号已经绑定了其他账号，无法与当前账号绑定。您可以继续申请提现，或者绑定其他手机号后再提现。",
						"继续提现", "绑定其他手机号",
						new InputMobileBindWithdrawFundDialogListener(this));
	}

	final void proceedWithdraw() {
		openVerifyWithdraw();
	}

	private void openVerifyWithdraw() {
		Intent intent = new Intent(this,
				MobileVerifyWithdrawMoneyActivity.class);
		// Launch extras are copied first and "number" is put after them, so it overrides any
		// "number" the caller passed.
		intent.putExtras(getIntent().getExtras());
		intent.putExtra("number", getMobileNumber());
		startActivityForResult(intent, withdrawRequestCode);
	}

	final void clearInputForWithdraw() {
		clearInput();
	}

}
