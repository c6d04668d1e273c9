/*
 * Title-bar handler for the topic page: toggling the switch refreshes the topic list with the new
 * state, and back finishes the activity.
 */
package com.wellatia.activity;

import com.wellatia.category.TopicTitleListener;

class TopicLoginListener implements TopicTitleListener {
	/**
	 * 承载页面的Activity。
	 */
	final TopicActivity activity;

	TopicLoginListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitchToggled(boolean on) {
		activity.refreshTopicList(on);
	}

	@Override
	public void onBackClicked() {
		activity.finish();
	}
}
