package com.wellatia.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 按下回车键或向下键时搜索。
 * 
 */
class SearchKeyListener implements View.OnKeyListener {
	/**
	 * 承载此控制器的Activity。
	 */
	final SearchActivity activity;

	SearchKeyListener(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The key action is not checked, so both the down and the up event call onReset.
		if (keyCode == KeyEvent.KEYCODE_ENTER
				|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			// wants to search an item.
			activity.onReset();
		}
		// Returning false leaves the key unconsumed for the view's default handling.
		return false;
	}
}
