/*
 * Key listener that reacts to key-down of Enter or D-pad down: with a valid description it hides
 * the keyboard and moves on, otherwise it toasts a prompt for one.
 */
package com.wellatia.activity.additem;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

class EnterKeyListener implements View.OnKeyListener {
	
	final AddItemFirstActivity activity;
	
	EnterKeyListener(AddItemFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
			if (activity.hasValidDescription()) {
				activity.hideKeyboard();
				activity.proceedToNext();
			} else {
				Toast.makeText(activity, "请输入物品描述", Toast.LENGTH_SHORT).show();
			}
		}
		// Returning false leaves the event unconsumed, so the view's default key handling still
		// runs.
		return false;
	}


}
