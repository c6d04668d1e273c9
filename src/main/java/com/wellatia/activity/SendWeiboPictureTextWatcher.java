/*
 * Keeps the remaining-character counter up to date as the text changes, measured against a
 * 140-character limit.
 */
package com.wellatia.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SendWeiboPictureTextWatcher implements TextWatcher {
	/**
	 * 承载此输入框的Activity。
	 */
	final SendWeiboTextPictureActivity activity;

	SendWeiboPictureTextWatcher(SendWeiboTextPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int length = s.length();
		// Counts chars, e.g. 100 shows "40" and 140 shows "0"; from 141 on, a truncation warning
		// replaces the number.
		if (length > 140) {
			activity.countView.setText("内容太长，超过140个汉字部分将会被截掉");
		} else {
			activity.countView.setText(140 - length + "");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
