/*
 * Lets the user report another user. The screen lists fixed reasons in a ReportReasonLayout, and
 * confirming sends the selected reason with the target uid through ApiRequests. On success,
 * onReportSuccess shows the server message and closes the screen; onReportFailure shows a message
 * and keeps the screen open.
 */
package com.wellatia.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.ReportReasonLayout;

public class ReportUserActivity extends XJYActivity implements View.OnClickListener {
	/**
	 * start writes the uid under this key and onCreate reads it back.
	 */
	private static final String EXTRA_UID = "xjy_uid";
	private static final String REPORT_TITLE = "举报";
	// 举报的理由条目
	private static final String[] REASONS = { "欺诈骗钱", "广告骚扰", "脱离平台进行交易", "其他" };
	private String uid;
	private ReportReasonLayout reasonPanel;
	
	public static void start(Context context, String uid) {
		Intent intent = new Intent(context, ReportUserActivity.class);
		intent.putExtra(EXTRA_UID, uid);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uid = getIntent().getStringExtra(EXTRA_UID);
		setContentView(R.layout.report_user);
		reasonPanel = (ReportReasonLayout) findViewById(R.id.reason_panel);
		reasonPanel.setItems(REASONS);
		findViewById(R.id.confirm_button).setOnClickListener(this);
		bindBackButton();
		setTitle(REPORT_TITLE);
		bindHomeButton();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_button:
			registerHomeReceiver();
			break;
		}
	}

	/**
	 * With no reason selected, nothing is sent and no feedback is shown.
	 */
	private void registerHomeReceiver() {
		String reason = reasonPanel.getSelectedReason();
		if (reason != null) {
			showLoading();
			ApiRequests.sendTwoTextRequest(uid, reason, new ReportCallback(this));
		}
	}

	void onReportSuccess(ApiResponse response) {
		// Uses the response message directly, so this expects a non-null response.
		AppUtils.showShortToast(this, response.getMessage());
		finish();
	}

	void onReportFailure(ApiResponse response) {
		// A null response falls back to the generic no-data toast.
		if (response != null) {
			AppUtils.showShortToast(this, response.getMessage());
		} else {
			AppUtils.showNoDataToast(this);
		}
	}
}
