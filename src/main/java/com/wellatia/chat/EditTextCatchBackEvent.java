/*
 * Hooks onKeyPreIme so that the back key is seen before the input method consumes it, then hands
 * the key, together with the current text, to the one registered listener.
 */
package com.wellatia.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that reports the back key pressed while the soft keyboard is up, which the parent
 * views never see.
 */
public class EditTextCatchBackEvent extends EditText {
	private OnEditTextImeBackListener imeBackListener;

	public EditTextCatchBackEvent(Context context) {
		super(context);
	}

	public EditTextCatchBackEvent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextCatchBackEvent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the key-up half fires, so one press gives one callback; the super result is still
		// returned, leaving the normal back handling in place.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (imeBackListener != null) {
				imeBackListener.onImeBackPressed(this, getText().toString());
			}
		}
		return super.onKeyPreIme(keyCode, event);
	}

	/**
	 * Replaces any earlier listener; passing null turns reporting off.
	 */
	public void setOnEditTextImeBackListener(OnEditTextImeBackListener listener) {
		imeBackListener = listener;
	}
}
