/*
 * Reuses the BuyVipConfirmActivity flow for extensions and adds an alert asking the user to pay
 * again after the base payment-failure handling.
 */
package com.wellatia.vip;

import com.wellatia.buy.BuyVipConfirmActivity;
import com.wellatia.util.AppUtils;

public class ExtendVipConfirmActivity extends BuyVipConfirmActivity {

	@Override
	protected void onReset() {
		super.onReset();
	}

	@Override
	protected void onPaymentFailed() {
		super.onPaymentFailed();
		readDueTime();
	}

	private void readDueTime() {
		AppUtils.showAlert(this, "购买失败", "购买\"二货\"会员付款失败，请您尝试重新付款。", "我知道了");
	}

}
