/*
 * Cuts the amount field of WithdrawFundWithAccountActivity to at most two decimal places while the
 * user types.
 */
package com.wellatia.capital;

import android.text.Editable;
import android.text.TextWatcher;

class WithAccountAmountWatcher implements TextWatcher {

	final WithdrawFundWithAccountActivity activity;

	WithAccountAmountWatcher(WithdrawFundWithAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (s == null) {
			return;
		}

		String temp = s.toString();

		// 小数点后最多保留两位
		int posDot = temp.indexOf(".");
		if (posDot >= 0) {
			// Example: "7.999" has posDot 1 and tail ".999" of length 4, so it becomes "7.99". The
			// setText calls this watcher again, and the tail ".99" now passes.
			if (temp.substring(posDot).length() > 3) {
				String s1 = temp.substring(0, posDot + 3);
				activity.amountEdit.setText(s1);
				activity.amountEdit.setSelection(s1.length());
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
