/*
 * Collects one payout account and an amount, then starts a withdrawal. start passes in a
 * PayAccounts and the maximum amount, and onCreate copies them into id and name fields for each
 * pay type. Switching type first saves the visible panel into its pair, then restores and shows
 * the chosen panel, so typed text survives switching. submit validates the selected pair and the
 * amount, then loads the profile with a WithdrawSubmitCallback that carries the amount.
 */
package com.wellatia.capital;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.ProfilePresenter;
import com.wellatia.data.UserSession;
import com.wellatia.util.AppUtils;

/**
 * @description 登录用户提现界面
 */
public class WithdrawFundWithNoAccountActivity extends WithdrawFundActivity
		implements View.OnClickListener {

	private static final String TITLE = "余额提现";
	/**
	 * Intent key for the maximum withdrawable amount, a double written by start and read with a
	 * default of 0.
	 */
	public static final String EXTRA_MAX_AMOUNT = "xjy_max_amount";
	private final String ACCOUNT_TIP = "告诉我们您的收款账户，成交后我们将付款到这个账户。";
	/**
	 * Package-visible so CardNumberWatcher can replace its text while the watcher is detached.
	 */
	EditText unionpayAccountEdit;
	/**
	 * Saved id and name for each pay type, seeded from the PayAccounts extra and kept while that
	 * panel is hidden. WithdrawSubmitCallback reads them directly.
	 */
	String tenpayId;
	String tenpayName;
	String unionpayNumber;
	String unionpayName;
	String alipayId;
	String alipayName;

	EditText amountEdit;

	/**
	 * Upper limit that submit checks the amount against; it stays 0 if the extra is absent, and
	 * then every positive amount is too large.
	 */
	private double maxAmount = 0d;
	/**
	 * Selected pay type. It decides which panel is shown, which pair is saved and validated, and
	 * which pair WithdrawSubmitCallback copies; it starts on UNIONPAY.
	 */
	PayType payType = PayType.UNIONPAY;
	private View unionpayPanel;
	private View tenpayPanel;
	private View alipayPanel;
	private View unionpaySwitch;
	private View tenpaySwitch;
	private View alipaySwitch;
	private EditText tenpayAccountEdit;
	private EditText tenpayNameEdit;
	private EditText alipayAccountEdit;
	private EditText alipayNameEdit;
	private EditText unionpayNameEdit;

	/**
	 * Opens this screen for a result; requestCode comes back to the caller's onActivityResult.
	 */
	public static void start(Activity activity, PayAccounts payAccounts,
			double maxAmount, int requestCode) {
		Intent intent = new Intent(activity,
				WithdrawFundWithNoAccountActivity.class);
		intent.putExtra(PayAccounts.EXTRA_PAY_ACCOUNTS, payAccounts);
		intent.putExtra(WithdrawFundWithNoAccountActivity.EXTRA_MAX_AMOUNT,
				maxAmount);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without a session id the screen closes before any layout or extra is read.
		if (UserSession.getSessionId() == null) {
			finish();
			return;
		}

		setContentView(R.layout.withdraw_fund_with_no_account);

		// Must run before the amount label and field are filled, because it sets maxAmount from
		// the intent; otherwise they would format the default 0.
		ensureLoadingDialog();

		// 设置界面顶部title和返回操作
		bindBackButton();
		setTitle(TITLE);

		findViewById(R.id.tv_exit_money).setOnClickListener(this);

		// 获取可提现金额
		TextView withdrawFundTV = (TextView) findViewById(R.id.tv_max_withdraw_fund);
		withdrawFundTV
				.setText(String.format("可提现余额：%s", AppUtils.formatPrice(maxAmount)));

		withdrawFundTV.requestFocus();

		// 提现金额 EditText输入框
		amountEdit = (EditText) findViewById(R.id.et_withdraw_amount);
		String amount = AppUtils.formatPrice(maxAmount);
		amountEdit.setText(amount);

		// 支付宝
		alipayAccountEdit = (EditText) findViewById(R.id.et_account);
		alipayNameEdit = (EditText) findViewById(R.id.et_name);
		alipayPanel = findViewById(R.id.alipay_panel);
		alipaySwitch = findViewById(R.id.tv_alipay_switch);
		alipaySwitch.setOnClickListener(this);

		// 财付通
		tenpayAccountEdit = (EditText) findViewById(R.id.et_tenpay_account);
		tenpayNameEdit = (EditText) findViewById(R.id.et_tenpay_name);
		tenpayPanel = findViewById(R.id.tenpay_panel);
		tenpaySwitch = findViewById(R.id.tv_tenpay_switch);
		tenpaySwitch.setOnClickListener(this);

		// 中国银联Panel
		unionpayAccountEdit = (EditText) findViewById(R.id.et_unionpay_account);
		unionpayNameEdit = (EditText) findViewById(R.id.et_unionpay_name);
		unionpayPanel = findViewById(R.id.unionpay_panel);
		unionpaySwitch = findViewById(R.id.tv_unionpay_switch);
		unionpaySwitch.setOnClickListener(this);

		// 监听相关事件
		registerHomeReceiver();

		refreshPanels();

		// Added after the amount is prefilled, so the initial text does not pass through this
		// watcher.
		amountEdit.addTextChangedListener(new NoAccountAmountWatcher(this));
	}

	private void registerHomeReceiver() {
		unionpayAccountEdit
				.addTextChangedListener(new CardNumberWatcher(this));
	}

	private void ensureLoadingDialog() {
		Intent intent = getIntent();
		// Expects the PayAccounts extra that start puts in; its fields are read with no fallback.
		PayAccounts payAccounts = (PayAccounts) intent
				.getSerializableExtra(PayAccounts.EXTRA_PAY_ACCOUNTS);
		alipayId = payAccounts.alipayId;
		alipayName = payAccounts.alipayName;

		unionpayNumber = payAccounts.unionpayNumber;
		unionpayName = payAccounts.unionpayName;

		tenpayId = payAccounts.tenpayId;
		tenpayName = payAccounts.tenpayName;

		maxAmount = intent.getDoubleExtra(EXTRA_MAX_AMOUNT, 0d);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_exit_money:
			submit();
			break;
		case R.id.tv_unionpay_switch:
			selectUnionpay();
			break;
		case R.id.tv_alipay_switch:
			selectAlipay();
			break;
		case R.id.tv_tenpay_switch:
			selectTenpay();
			break;
		default:
			break;
		}
	}

	private void selectUnionpay() {
		saveCurrentInput();
		payType = PayType.UNIONPAY;
		refreshPanels();
	}

	private void selectAlipay() {
		saveCurrentInput();
		payType = PayType.ALIPAY;
		refreshPanels();
	}

	private void selectTenpay() {
		saveCurrentInput();
		payType = PayType.TENPAY;
		refreshPanels();
	}

	/**
	 * Stores the panel that is still visible, using payType before it changes. Each select method
	 * calls this before switching, so typed text is kept.
	 */
	private void saveCurrentInput() {
		switch (payType) {
		case UNIONPAY:
			saveUnionpayInput();
			break;
		case ALIPAY:
			saveAlipayInput();
			break;
		case TENPAY:
			saveTenpayInput();
			break;
		default:
			break;
		}
	}

	private void saveAlipayInput() {
		alipayId = alipayAccountEdit.getText().toString().trim();
		alipayName = alipayNameEdit.getText().toString().trim();
	}

	private void saveTenpayInput() {
		tenpayId = tenpayAccountEdit.getText().toString().trim();
		tenpayName = tenpayNameEdit.getText().toString().trim();
	}

	private void saveUnionpayInput() {
		unionpayNumber = unionpayAccountEdit.getText().toString().trim();
		unionpayName = unionpayNameEdit.getText().toString().trim();
	}

	/**
	 * Writes the saved pair of the selected type back into its edit boxes, then shows that panel
	 * and hides the other two.
	 */
	private void refreshPanels() {
		switch (payType) {
		case UNIONPAY:
			restoreUnionpayInput();
			showUnionpayLayout();
			break;
		case ALIPAY:
			restoreAlipayInput();
			showAlipayLayout();
			break;
		case TENPAY:
			restoreTenpayInput();
			showTenpayLayout();
			break;
		default:
			break;
		}
	}

	private void restoreAlipayInput() {
		alipayAccountEdit.setText(alipayId);
		alipayNameEdit.setText(alipayName);
	}

	private void restoreTenpayInput() {
		tenpayAccountEdit.setText(tenpayId);
		tenpayNameEdit.setText(tenpayName);
	}

	private void restoreUnionpayInput() {
		unionpayAccountEdit.setText(unionpayNumber);
		unionpayNameEdit.setText(unionpayName);
	}

	private void showAlipayLayout() {
		showAlipayPanel();
		hideUnionpayPanel();
		hideTenpayPanel();
	}

	private void showTenpayLayout() {
		showTenpayPanel();
		hideAlipayPanel();
		hideUnionpayPanel();
	}

	private void showUnionpayLayout() {
		showUnionpayPanel();
		hideAlipayPanel();
		hideTenpayPanel();
	}

	/**
	 * Each panel and its switch button are set to opposite visibility, so only the hidden types
	 * offer a switch.
	 */
	private void showUnionpayPanel() {
		unionpayPanel.setVisibility(View.VISIBLE);
		unionpaySwitch.setVisibility(View.GONE);
	}

	private void hideUnionpayPanel() {
		unionpayPanel.setVisibility(View.GONE);
		unionpaySwitch.setVisibility(View.VISIBLE);
	}

	private void showAlipayPanel() {
		alipayPanel.setVisibility(View.VISIBLE);
		alipaySwitch.setVisibility(View.GONE);
	}

	private void hideAlipayPanel() {
		alipayPanel.setVisibility(View.GONE);
		alipaySwitch.setVisibility(View.VISIBLE);
	}

	private void showTenpayPanel() {
		tenpayPanel.setVisibility(View.VISIBLE);
		tenpaySwitch.setVisibility(View.GONE);
	}

	private void hideTenpayPanel() {
		tenpayPanel.setVisibility(View.GONE);
		tenpaySwitch.setVisibility(View.VISIBLE);
	}

	private boolean isAlipay() {
		return payType == PayType.ALIPAY;
	}

	/**
	 * Returns false and shows the same account prompt when the id or the name is null or empty.
	 * Callers pass trimmed text, so input of only spaces also fails.
	 */
	private boolean validateAccount(String id, String name) {
		boolean validated = false;
		if (id == null || id.length() <= 0) {
			AppUtils.showShortToast(this, "告诉我们您的收款账户，成交后我们将付款到这个账户。");
		} else if (name == null || name.length() <= 0) {
			AppUtils.showShortToast(this, "告诉我们您的收款账户，成交后我们将付款到这个账户。");
		} else {
			validated = true;
		}
		return validated;
	}

	/**
	 * Only the selected pair is saved and validated; the other types' pairs are not checked.
	 */
	private void submit() {
		switch (payType) {
		case UNIONPAY:
			saveUnionpayInput();
			if (!validateAccount(unionpayNumber, unionpayName)) {
				return;
			}
			break;

		case ALIPAY:
			saveAlipayInput();
			if (!validateAccount(alipayId, alipayName)) {
				return;
			}
			break;

		case TENPAY:
			saveTenpayInput();
			if (!validateAccount(tenpayId, tenpayName)) {
				return;
			}
			break;

		default:
			break;
		}

		// Alipay ids must also be a mobile number or an email address, as AppUtils checks them.
		if (isAlipay()
				&& (!AppUtils.isMobilePhone(alipayId) && !AppUtils
						.isEmail(alipayId))) {
			AppUtils.showLongToast(this, "请输入有效的支付宝账号（支付宝账号为邮箱地址或手机号码）");
		} else {
			// Example with maxAmount 100: 150 shows the limit toast, 0 or unparsable text shows
			// the must-be-positive toast, and 50 goes on to the profile load.
			double amount = parseAmount();
			if (amount > maxAmount) {
				AppUtils.showShortToast(this, "提现金额不能超过最大可用金额："
						+ maxAmount);
			} else if (amount <= 0d) {
				AppUtils.showShortToast(this, "提现金额必须大于0");
			} else {
				// The withdrawal itself starts from WithdrawSubmitCallback, which also hides the
				// loading shown below.
				ProfilePresenter profilePresenter = new ProfilePresenter();
				profilePresenter
						.setListener(new WithdrawSubmitCallback(this, amount));
				profilePresenter.load();
				showLoading();
			}
		}
	}

	/**
	 * Returns 0 for empty or unparsable text, which submit then rejects as not above zero.
	 */
	private double parseAmount() {
		double amount = 0d;
		try {
			amount = Double.parseDouble(amountEdit.getText().toString().trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return amount;
	}
}
