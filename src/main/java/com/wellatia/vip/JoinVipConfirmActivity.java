/*
 * Uses the BuyVipConfirmActivity flow for joining, opening VipCenterForVipActivity after the base
 * reset step and showing PayFailedDialog when payment fails.
 */
package com.wellatia.vip;

import android.content.Intent;

import com.wellatia.buy.BuyVipConfirmActivity;
import com.wellatia.widget.PayFailedDialog;

public class JoinVipConfirmActivity extends BuyVipConfirmActivity {

	@Override
	protected void onReset() {
		super.onReset();
		readDueTime();
	}

	private void readDueTime() {
		// No "profile" extra is passed, so VipCenterForVipActivity fetches the profile over the
		// network.
		Intent intent = new Intent(this, VipCenterForVipActivity.class);
		startActivity(intent);

	}

	@Override
	protected void onPaymentFailed() {
		super.onPaymentFailed();
		
		PayFailedDialog dialog = new PayFailedDialog(this);
		dialog.show();
	}

}
