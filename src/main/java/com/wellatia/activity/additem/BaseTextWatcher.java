/*
 * Adapter that gives TextWatcher no-op before/on-change hooks so subclasses write only
 * afterTextChanged.
 */
package com.wellatia.activity.additem;

import android.text.TextWatcher;

/**
 * TextWatcher with empty before/on-change hooks; subclasses implement afterTextChanged only.
 */
abstract class BaseTextWatcher implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
