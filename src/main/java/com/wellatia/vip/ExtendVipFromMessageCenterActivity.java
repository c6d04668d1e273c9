/*
 * Same extension picker, but after a successful extension it opens VipCenterForVipActivity instead
 * of returning result code 3.
 */
package com.wellatia.vip;

import android.content.Intent;

public class ExtendVipFromMessageCenterActivity extends ExtendVipActivity {

	@Override
	protected void onExtendSuccess() {
		Intent intent = new Intent(this, VipCenterForVipActivity.class);
		startActivity(intent);
		
		finish();
	}
}
