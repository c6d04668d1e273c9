/*
 * Withdraw screen for a user with one verified pay account, filled from intent extras set by the
 * caller: the account id and name, a pay type that picks the logo, and the maximum amount. The
 * amount field starts at the formatted maximum. Tapping the withdraw button parses the field and
 * checks it against zero and the maximum. A valid amount goes to startWithdraw in the base class.
 */
package com.wellatia.capital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.util.AppUtils;

public class WithdrawFundWithAccountActivity extends WithdrawFundActivity implements View.OnClickListener {

	public static final String EXTRA_PAY_TYPE = "xjy_pay_type";
	public static final String EXTRA_ACCOUNT_ID = "xjy_account_id";
	public static final String EXTRA_ACCOUNT_NAME = "xjy_account_name";
	public static final String EXTRA_MAX_AMOUNT = "xjy_max_amount";

	/**
	 * Pay type codes carried in EXTRA_PAY_TYPE; showPayLogo maps each one to its logo.
	 */
	public static final int PAY_TYPE_ALIPAY = 0;
	public static final int PAY_TYPE_TENPAY = 1;
	public static final int PAY_TYPE_UNIONPAY = 2;

	private final static String title = "余额提现";

	private int payType;
	private String accountId;
	private String accountName;
	/**
	 * Upper bound for a withdrawal, read from EXTRA_MAX_AMOUNT and defaulting to 0.0, which
	 * rejects every positive amount.
	 */
	private double maxAmount = 0.0;
	EditText amountEdit = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String userId = UserSession.getSessionId();
		if (userId == null) {
			this.finish();
		} else {
			setContentView(R.layout.withdraw_fund_with_account);
			this.readIntentExtras();
			this.showPayLogo();
			TextView accountTextView = (TextView) this
					.findViewById(R.id.tv_account);
			accountTextView.setText(this.accountId);
			TextView nameTextView = (TextView) this.findViewById(R.id.tv_name);
			nameTextView.setText(this.accountName);
			TextView maxFund = (TextView) this
					.findViewById(R.id.tv_max_withdraw_fund);
			maxFund.setText("可提现余额：" + AppUtils.formatPrice(this.maxAmount));
			maxFund.requestFocus();
			this.bindBackButton();
			this.setTitle(title);
			findViewById(R.id.tv_exit_money).setOnClickListener(this);
			amountEdit = (EditText) findViewById(R.id.et_withdraw_amount);
			amountEdit.setText(AppUtils.formatPrice(this.maxAmount));
			amountEdit.addTextChangedListener(new WithAccountAmountWatcher(this));
		}
	}

	private void showPayLogo() {
		// Unknown pay types keep the Alipay logo, matching the Alipay default in readIntentExtras.
		int id = R.drawable.alipay_logo_big;
		switch (this.payType) {
		case PAY_TYPE_ALIPAY:
			id = R.drawable.alipay_logo_big;
			break;
		case PAY_TYPE_TENPAY:
			id = R.drawable.tenpay_logo_big;
			break;
		case PAY_TYPE_UNIONPAY:
			id = R.drawable.unionpay_logo_big;
			break;
		default:
			break;
		}
		ImageView logo = (ImageView) this.findViewById(R.id.iv_logo);
		logo.setImageResource(id);
	}

	private void readIntentExtras() {
		Intent intent = this.getIntent();
		this.payType = intent.getIntExtra(EXTRA_PAY_TYPE, PAY_TYPE_ALIPAY);
		this.accountId = intent.getStringExtra(EXTRA_ACCOUNT_ID);
		this.accountName = intent.getStringExtra(EXTRA_ACCOUNT_NAME);
		this.maxAmount = intent.getDoubleExtra(EXTRA_MAX_AMOUNT, 0.0);
	}

	// ---------------------------------------------------------
	//                 与事件响应相关的方法
	// ---------------------------------------------------------

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_exit_money:
			this.confirmWithdraw();
			break;
		default:
			break;
		}
	}

	private void confirmWithdraw() {
		double amount = 0.0;
		// Text that fails to parse leaves amount at 0.0, so it falls into the must-be-positive
		// toast; "abc" and an empty field both end there.
		try {
			amount = Double.parseDouble(amountEdit.getText().toString().trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (amount > 0.0) {
			// An amount equal to the maximum is allowed: with maxAmount 100.0, an entry of 100
			// proceeds and 100.01 shows the over-limit toast.
			if (amount <= this.maxAmount) {
				this.startWithdraw(amount);
			} else {
				AppUtils.showShortToast(this, "提现金额不能超过最大可用金额：" + this.maxAmount);
			}
		} else {
			AppUtils.showShortToast(this, "提现金额必须大于0");
		}
	}

}
