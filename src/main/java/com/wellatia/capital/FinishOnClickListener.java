/*
 * Dialog button handler that reports RESULT_OK to the activity that started this
 * WithdrawFundActivity, then closes it.
 */
package com.wellatia.capital;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

	final WithdrawFundActivity activity;

	FinishOnClickListener(WithdrawFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
