/*
 * Offers three membership extension periods and opens ExtendVipConfirmActivity for the chosen one,
 * passing 0, 1 or 2 in the "xjy_vip_due_time" extra. When the confirm screen returns result code
 * 3, onExtendSuccess runs. Here it passes 3 back to this activity's own caller and closes, and
 * subclasses can replace that step.
 */
package com.wellatia.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;

public class ExtendVipActivity extends XJYActivity implements View.OnClickListener {

	private static final String TITLE = "会员延期";
	private final int REQUEST_CODE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vip_buy_extend);
		findViewById(R.id.iv_join_vip_three_months).setOnClickListener(this);
		findViewById(R.id.iv_join_vip_half_year).setOnClickListener(this);
		findViewById(R.id.iv_join_vip_one_year).setOnClickListener(this);

		bindBackButton();
		setTitle(TITLE);
		bindHomeButton();
	}

	@Override
	public void onClick(View v) {
		// 0：三个月，1：半年，2：一年
		switch (v.getId()) {
		case R.id.iv_join_vip_three_months:
			openConfirm(0);
			break;
		case R.id.iv_join_vip_half_year:
			openConfirm(1);
			break;
		case R.id.iv_join_vip_one_year:
			openConfirm(2);
			break;

		default:
			break;
		}
	}

	private void openConfirm(int dueTimeType) {
		Intent intent = new Intent(this, ExtendVipConfirmActivity.class);
		intent.putExtra("xjy_vip_due_time", dueTimeType);
		// REQUEST_CODE lets onActivityResult pick out the answer to this request.
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CODE && resultCode == 3) {
			onExtendSuccess();
		}
	}

	/**
	 * VipCenterForVipActivity reloads the profile when it gets result 3 from here;
	 * ExtendVipFromMessageCenterActivity overrides this step.
	 */
	protected void onExtendSuccess() {
		setResult(3);
		finish();
	}
}
