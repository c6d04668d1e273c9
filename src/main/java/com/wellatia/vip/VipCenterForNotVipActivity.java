/*
 * Greets a non-member by nickname and sends both join buttons to the same JoinVipActivity screen.
 * A result code of 3 from there means the join went through. This activity then passes 3 on to
 * whoever started it and closes.
 */
package com.wellatia.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;
import com.wellatia.data.UserSession;

public class VipCenterForNotVipActivity extends XJYActivity implements View.OnClickListener {

	private final String TITLE = "会员中心";
	private final int REQUEST_CODE = 1;

	public static void start(Context context) {
		Intent intent = new Intent(context, VipCenterForNotVipActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The caller picks the request code and gets result 3 back after a successful join.
	 */
	public static void startForResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, VipCenterForNotVipActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vip_center_not_vip);
		findViewById(R.id.tv_join_vip_long).setOnClickListener(this);
		findViewById(R.id.tv_join_vip_small).setOnClickListener(this);

		TextView nameTextView = (TextView) findViewById(R.id.tv_name);
		// The nickname comes from UserSession, not from a loaded profile.
		nameTextView.setText(String.format("Hi，%s", UserSession.getNick()));

		bindBackButton();
		setTitle(TITLE);
		bindHomeButton();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_join_vip_small:
		case R.id.tv_join_vip_long:
			// registerHomeReceiver here only starts JoinVipActivity for a result.
			registerHomeReceiver();
			break;

		default:
			break;
		}
	}

	private void registerHomeReceiver() {
		Intent intent = new Intent(this, JoinVipActivity.class);
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Other results keep this screen open.
		if (requestCode == REQUEST_CODE && resultCode == 3) {
			setResult(3);
			finish();
		}
	}
}
