/*
 * Shows the signed-in user's fund account and starts withdrawals. onCreate hides the content and
 * requests the fund details. onFundLoaded stores the FundDetailResponse, and updateFundViews fills
 * and reveals the views; onFundRefreshError shows a toast instead. The withdraw button first
 * checks the stored available balance and then requests the profile. onProfileResponse then opens
 * either the account-based or the no-account withdraw screen, both started with REQUEST_WITHDRAW,
 * and a RESULT_OK return reloads the account.
 */
package com.wellatia.capital;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.FundDetailResponse;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.ProfileResult;
import com.wellatia.util.AppUtils;

public class CapitalAccountActivity extends XJYActivity implements
		View.OnClickListener {

	private static final String title = "资金账户";

	/**
	 * Request code for both withdraw screens; onActivityResult reloads the balances when either
	 * one returns RESULT_OK.
	 */
	private static final int REQUEST_WITHDRAW = 1;

	private View frozenRow, contentLayout, exitMoneyButton;
	private TextView totalFundText, frozenAmountText, availableAmountText,
			transferingAmountText;
	private View firstDivider, withdrawPrompt;

	/**
	 * Last loaded fund details, null until the first load succeeds. The withdraw paths read the
	 * available amount from it.
	 */
	private FundDetailResponse fundDetail;

	public static void start(Context context) {
		Intent intent = new Intent(context, CapitalAccountActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String userId = UserSession.getSessionId();
		// Without a session id the activity closes before any layout is set, so none of the view
		// fields are assigned.
		if (userId == null) {
			// not logged in
			this.finish();
		} else {
			this.setContentView(R.layout.capital_account);
			this.exitMoneyButton = this.findViewById(R.id.tv_exit_money);
			this.exitMoneyButton.setOnClickListener(this);
			this.withdrawPrompt = this
					.findViewById(R.id.ll_withdraw_fund_prompt);
			totalFundText = (TextView) this.findViewById(R.id.tv_total_fund);
			frozenAmountText = (TextView) this
					.findViewById(R.id.tv_frozen_amount);
			availableAmountText = (TextView) this
					.findViewById(R.id.tv_available_amount);
			transferingAmountText = (TextView) this
					.findViewById(R.id.tv_transfering_amount);
			this.firstDivider = this.findViewById(R.id.v_divider_first);
			frozenRow = this.findViewById(R.id.rl_frozen);
			frozenRow.setOnClickListener(this);
			contentLayout = this.findViewById(R.id.ll_content);
			// Kept invisible until updateFundViews has real figures to show.
			contentLayout.setVisibility(View.INVISIBLE);
			loadAccount();
			bindBackButton();
			setTitle(title);
			bindHomeButton();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_exit_money:
			this.onWithdrawClick();
			break;
		case R.id.rl_frozen:
			openFrozenList();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_WITHDRAW: {
			if (resultCode == RESULT_OK) {
				this.loadAccount();
			}
		}
			break;
		default:
			break;
		}
	}

	private void onWithdrawClick() {
		// Also rejects clicks made before any fund details have arrived, because fundDetail is
		// still null then.
		if (this.fundDetail != null && this.fundDetail.getAvailable() > 0.0) {
			this.requestProfile();
		} else {
			AppUtils.showShortToast(this, "可用余额不足~");
		}
	}

	private void openFrozenList() {
		Intent intent = new Intent(this, FundFrozenListActivity.class);
		this.startActivity(intent);
	}

	private void requestProfile() {
		this.showLoading();
		String userId = UserSession.getSessionId();
		AccountLoadCallback callback = new AccountLoadCallback(this);
		ApiRequests.sendNoArgRequest(userId, callback);
	}

	void onProfileResponse(ApiResponse response) {
		// Assumes the response is a ProfileResult; any other subtype throws ClassCastException
		// here.
		Profile profile = ((ProfileResult) response).getProfile();
		if (profile != null) {
			if (profile.alipayVerified || profile.tenpayVerified
					|| profile.isUnionpayVerified) {
				startAccountWithdraw(profile);
			} else {
				// 没有已验证的支付账户
				startNoAccountWithdraw(profile);
			}
		} else {
			AppUtils.showShortToast(this, "从服务器获取数据失败（pf）");
		}
	}

	private void startAccountWithdraw(Profile profile) {
		Intent intent = new Intent(this, WithdrawFundWithAccountActivity.class);
		intent.putExtra(WithdrawFundWithAccountActivity.EXTRA_MAX_AMOUNT,
				this.fundDetail.getAvailable());
		// Only one account goes into the intent, chosen in the order Alipay, Tenpay, UnionPay; a
		// profile verified for both Alipay and UnionPay sends the Alipay account.
		if (profile.alipayVerified) {
			this.putAccountExtras(intent, WithdrawFundWithAccountActivity.PAY_TYPE_ALIPAY,
					profile.alipayId, profile.alipayName);
		} else if (profile.tenpayVerified) {
			this.putAccountExtras(intent,
					WithdrawFundWithAccountActivity.PAY_TYPE_TENPAY,
					profile.tenpayId, profile.tenpayName);
		} else if (profile.isUnionpayVerified) {
			this.putAccountExtras(intent,
					WithdrawFundWithAccountActivity.PAY_TYPE_UNIONPAY,
					profile.unionpayNumber, profile.unionpayName);
		}
		this.startActivityForResult(intent, REQUEST_WITHDRAW);
	}

	private void putAccountExtras(Intent intent, int payType,
			String accountId, String accountName) {
		intent.putExtra(WithdrawFundWithAccountActivity.EXTRA_PAY_TYPE, payType);
		intent.putExtra(WithdrawFundWithAccountActivity.EXTRA_ACCOUNT_ID,
				accountId);
		intent.putExtra(WithdrawFundWithAccountActivity.EXTRA_ACCOUNT_NAME,
				accountName);
	}

	private void startNoAccountWithdraw(Profile profile) {
		// PayAccounts is filled from the profile and passed with the available balance, so the
		// next screen gets the same limit as the account-based path.
		PayAccounts payAccounts = new PayAccounts();
		payAccounts.copyFrom(profile);
		WithdrawFundWithNoAccountActivity.start(this, payAccounts,
				this.fundDetail.getAvailable(), REQUEST_WITHDRAW);
	}

	void onProfileError(ApiResponse response) {
		if (response != null) {
			AppUtils.showShortToast(this, response.getMessage());
		} else {
			AppUtils.showNoDataToast(this);
		}
	}

	private void loadAccount() {
		this.showLoading();
		ApiRequests.sendUserOnlyRequest(new AccountRefreshCallback(this));
	}

	private void updateFundViews() {
		if (this.fundDetail != null) {
			// Amounts are shown through AppUtils.formatPrice, and only the total gets the 元
			// suffix.
			totalFundText.setText(AppUtils.formatPrice(this.fundDetail
					.getAmount()) + "元");
			// The frozen row and its divider appear together only for a positive frozen amount, so
			// the frozen list can only be opened then.
			if (this.fundDetail.getFrozen() > 0.0) {
				this.frozenRow.setVisibility(View.VISIBLE);
				this.firstDivider.setVisibility(View.VISIBLE);
				this.frozenAmountText.setText("冻结中："
						+ AppUtils.formatPrice(this.fundDetail.getFrozen()));
			} else {
				this.frozenRow.setVisibility(View.GONE);
				this.firstDivider.setVisibility(View.GONE);
			}
			this.availableAmountText.setText("可用余额："
					+ AppUtils.formatPrice(this.fundDetail.getAvailable()));
			if (this.fundDetail.getTransfering() > 0.0) {
				this.transferingAmountText.setVisibility(View.VISIBLE);
				this.transferingAmountText.setText("提现中的金额："
						+ AppUtils.formatPrice(this.fundDetail.getTransfering()));
				this.exitMoneyButton.setVisibility(View.GONE);
			} else {
				this.transferingAmountText.setVisibility(View.GONE);
				this.exitMoneyButton.setVisibility(View.VISIBLE);
			}
			// This block runs after the transfer check and sets the button's final visibility, so
			// available funds decide it. With 50 transferring and 20 available the button stays
			// visible; with 0 available it is hidden and the prompt is shown.
			if (this.fundDetail.getAvailable() > 0.0) {
				this.exitMoneyButton.setVisibility(View.VISIBLE);
				this.withdrawPrompt.setVisibility(View.GONE);
			} else {
				this.exitMoneyButton.setVisibility(View.GONE);
				this.withdrawPrompt.setVisibility(View.VISIBLE);
			}
			this.contentLayout.setVisibility(View.VISIBLE);
		}
	}

	void onFundLoaded(ApiResponse response) {
		// The cast assumes the response is a FundDetailResponse.
		this.fundDetail = (FundDetailResponse) response;
		this.updateFundViews();
	}

	void onFundRefreshError(ApiResponse error) {
		// With no error object, a generic no-data toast replaces the server message.
		if (error != null) {
			AppUtils.showShortToast(this, error.getMessage());
		} else {
			AppUtils.showNoDataToast(this);
		}
		delayedCheck();
	}

}
