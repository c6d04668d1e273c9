/*
 * Text watcher that runs MainFragment.validateInput again after every change to its field.
 */
package com.wellatia.activity.additem;

import android.text.Editable;

class PrimaryTextWatcher extends BaseTextWatcher {

	final MainFragment fragment;
	
	PrimaryTextWatcher(MainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		fragment.validateInput();
	}
}
