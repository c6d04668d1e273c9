/*
 * New-user registration number screen with a user-agreement checkbox. The check view's selected
 * state stands for consent: it starts selected and flips on each tap. It must be selected before
 * next_button reaches the base validation, and all other clicks fall through to the base handler.
 * After the number check, clearMobile opens MobileSetPasswordNewActivity, submitMobile warns that
 * the number is already registered, and goToResetPassword opens MobileSetPasswordForgetActivity.
 */
package com.wellatia.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.AgreementActivity;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.ConfirmActionDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册界面
 * 
 */

public class InputMobileNewActivity extends InputMobileRegisterActivity {

	private final String title = "新用户注册";
	private View agreementCheck;

	@Override
	protected String ensureLoadingDialog() {
		return title;
	}

	@Override
	protected int registerHomeReceiver() {
		return R.layout.mobile_new_input_number;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		agreementCheck = findViewById(R.id.iv_check_agreement);
		agreementCheck.setSelected(true);
		agreementCheck.setOnClickListener(this);
		TextView agreementLink = (TextView) findViewById(R.id.tv_agreement_link);
		// OR-ing keeps the existing paint flags and adds the underline.
		agreementLink.setPaintFlags(agreementLink.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		agreementLink.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_check_agreement:
			agreementCheck.setSelected(!agreementCheck.isSelected());
			break;
		case R.id.tv_agreement_link:
			openAgreement();
			break;
		case R.id.next_button:
			// Only the next tap is gated. The clear button still reaches the base handler when the
			// box is unticked.
			if (!agreementCheck.isSelected()) {
				AppUtils.showShortToast(this, "同意《用户协议》后，才能进行下一步操作。");
			} else {
				super.onClick(v);
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 4 is mapped to 6 here. For 4, the super check for 6 then fails and does nothing
		// more. For 6, super sets 6 and finishes itself. Either way this screen ends with 6.
		if (requestCode == REQUEST_CODE_NEXT
				&& resultCode == 4) {
			setResult(6);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void openAgreement() {
		Intent intent = new Intent(this, AgreementActivity.class);
		startActivity(intent);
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
	protected void clearMobile() {
		Intent intent = new Intent(this, MobileSetPasswordNewActivity.class);
		intent.putExtra("number", getMobileNumber());
		startActivityForResult(intent, REQUEST_CODE_NEXT);
	}

	@Override
	protected void submitMobile() {
		ConfirmActionDialog
				.showConfirm(this, "该号码已被注册，请确认此号码是否为您本人的号码，如果是请重设该号码的登录密码。",
						"取消", "重设密码", new InputMobileNewDialogListener(this));
	}

	final void goToResetPassword() {
		Intent intent = new Intent(this, MobileSetPasswordForgetActivity.class);
		intent.putExtra("number", getMobileNumber());
		startActivityForResult(intent, REQUEST_CODE_NEXT);
	}

}
