/*
 * After each edit, shows MAX_DESCRIPTION_LENGTH minus the current length in the first step's
 * remainCountView; the value is not clamped, so it can go negative.
 */
package com.wellatia.activity.additem;

import android.text.Editable;

/**
 * Shows how many of the MAX_DESCRIPTION_LENGTH characters are left in the first step's description.
 */
class DescriptionWatcher extends BaseTextWatcher {
	final AddItemFirstActivity activity;

	DescriptionWatcher(AddItemFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.remainCountView.setText("" + (AddItemFirstActivity.MAX_DESCRIPTION_LENGTH - s.length()));
	}
}
