/*
 * Receives the topic text when TopicListAdapter's extra-row link is tapped.
 */
package com.wellatia.adapter;

public interface TopicLinkListener {
	public void onTopicLinkClick(String topic);
}
