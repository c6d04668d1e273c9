/*
 * Starts a search from the keyboard: the search action, or IME_NULL as sent for a hardware Enter,
 * calls onReset on the search activity.
 */
package com.wellatia.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 点击键盘上的搜索按钮。
 * 
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	/**
	 * 承载此控制器的Activity。
	 */
	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_NULL
				|| actionId == EditorInfo.IME_ACTION_SEARCH) {
			// wants to search an item.
			activity.onReset();
		}
		// Returns false, so the event is not consumed and default editor handling still runs.
		return false;
	}
}
