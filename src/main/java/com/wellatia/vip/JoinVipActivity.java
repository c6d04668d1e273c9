/*
 * Offers three membership join periods and opens JoinVipConfirmActivity with 0, 1 or 2 in the
 * "xjy_vip_due_time" extra. Result code 3 from the confirm screen is passed on to this activity's
 * caller. VipCenterForNotVipActivity, in turn, passes it on and closes, so a successful join
 * unwinds that whole chain of screens.
 */
package com.wellatia.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;

public class JoinVipActivity extends XJYActivity implements View.OnClickListener {

	private final String TITLE = "会员支付中心";
	private final int REQUEST_CODE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vip_buy_join);
		findViewById(R.id.tv_join_vip_three_months).setOnClickListener(this);
		findViewById(R.id.tv_join_vip_half_year).setOnClickListener(this);
		findViewById(R.id.tv_join_vip_one_year).setOnClickListener(this);

		bindBackButton();
		setTitle(TITLE);
		bindHomeButton();
	}

	@Override
	public void onClick(View v) {
		// 0：三个月，1：半年，2：一年
		switch (v.getId()) {
		case R.id.tv_join_vip_three_months:
			openConfirm(0);
			break;
		case R.id.tv_join_vip_half_year:
			openConfirm(1);
			break;
		case R.id.tv_join_vip_one_year:
			openConfirm(2);
			break;

		default:
			break;
		}
	}

	private void openConfirm(int dueTimeType) {
		Intent intent = new Intent(this, JoinVipConfirmActivity.class);
		intent.putExtra("xjy_vip_due_time", dueTimeType);
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other result leaves this screen open so another period can be chosen.
		if (requestCode == REQUEST_CODE && resultCode == 3) {
			setResult(3);
			finish();
		}
	}
}
