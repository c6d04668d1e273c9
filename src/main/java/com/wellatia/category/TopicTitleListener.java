/*
 * Actions from TopicTitleFragment's back button and switch icon.
 */
package com.wellatia.category;

public interface TopicTitleListener {
	public void onBackClicked();
	public void onSwitchToggled(boolean wasOn);
}
