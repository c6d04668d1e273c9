/*
 * Reformats the card-number field of WithdrawFundWithNoAccountActivity as the user types, passing
 * the trimmed text through AppUtils.addSpaceEvery4Digits.
 */
package com.wellatia.capital;

import android.text.Editable;
import android.text.TextWatcher;

import com.wellatia.util.AppUtils;

class CardNumberWatcher implements TextWatcher {

	final WithdrawFundWithNoAccountActivity activity;

	CardNumberWatcher(WithdrawFundWithNoAccountActivity activity) {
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

		String temp = s.toString().trim();
		String result = null;
		// Text of four characters or fewer, after trimming, is left exactly as typed.
		if (temp.length() > 4) {
			result = AppUtils.addSpaceEvery4Digits(temp);
			// 重设文本时暂时移除监听器，避免递归回调
			activity.unionpayAccountEdit.removeTextChangedListener(this);
			activity.unionpayAccountEdit.setText(result);
			// Puts the cursor after the last character of the replaced text, so typing continues
			// at the end.
			activity.unionpayAccountEdit
					.setSelection(activity.unionpayAccountEdit.length());
			activity.unionpayAccountEdit.addTextChangedListener(this);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
