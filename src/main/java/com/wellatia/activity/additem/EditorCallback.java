/*
 * Callbacks an editing UI reports to: text edits, a chosen index, a time value, and reset, commit,
 * dismiss and switch-to-text events.
 */
package com.wellatia.activity.additem;

public interface EditorCallback {
	void onTextChanged(String text);
	
	void onIndexSelected(int index);
	
	void onTimeChanged(long time);
	
	void onReset();
	
	void onCommit();
	
	void onDismiss();
	
	void onSwitchToText();
}
