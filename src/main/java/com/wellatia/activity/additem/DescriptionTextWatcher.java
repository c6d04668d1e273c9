/*
 * After each edit, shows MAX_LENGTH minus the current length in remainCountView; nothing clamps
 * the value, so it goes negative once the text is longer than MAX_LENGTH.
 */
package com.wellatia.activity.additem;

import android.text.Editable;

/**
 * Shows how many of the MAX_LENGTH characters are left in the text description panel.
 */
class DescriptionTextWatcher extends BaseTextWatcher {
	final TextFragment fragment;

	DescriptionTextWatcher(TextFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.remainCountView.setText("" + (fragment.MAX_LENGTH - s.length()));
	}
}
