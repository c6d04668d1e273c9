/*
 * Adapts the Weibo text sender with a send label, a fixed Sina Weibo title and starting text read
 * from the xjy_feed intent extra.
 */
package com.wellatia.activity;

import android.os.Bundle;

public class WeiboContactActivity extends SendWeiboTextActivity {

	private final String defaultTitle = "新浪微博";
	private final String sendLabel = "发送";
	
	public final static String FEED_KEY = "xjy_feed";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected String getPublishLabel() {
		return sendLabel;
	}
	
	@Override
	protected String getInviteLabel() {
		return defaultTitle;
	}
	
	@Override
	protected String getInitialContent() {
		// Returns null when the extra is absent.
		return getIntent().getStringExtra(FEED_KEY);
	}
}
