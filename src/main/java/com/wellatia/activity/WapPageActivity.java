/*
 * Web page screen whose URL and title come from the intent extras that launch sets; it passes them
 * to XJYBrowserActivity through the getUrl and getPageTitle overrides.
 */
package com.wellatia.activity;

import android.content.Context;
import android.content.Intent;

public class WapPageActivity extends XJYBrowserActivity {

	public static final String URL_KEY = "xjy_key_url";
	public static final String TITLE_KEY = "xjy_key_title";
	
	private String url;
	private String title2;
	
	public static void launch(Context context, String url, String title) {
		Intent intent = new Intent(context, WapPageActivity.class);
		// Neither value is checked here, so either extra may hold null.
		intent.putExtra(TITLE_KEY, title);
		intent.putExtra(URL_KEY, url);
		context.startActivity(intent);
	}
	
	@Override
	protected void onBeforeLoad() {
		// Both extras are read here, and getUrl and getPageTitle return null until this
		// runs.
		url = this.getIntent().getStringExtra(URL_KEY);
		title2 = this.getIntent().getStringExtra(TITLE_KEY);
	}

	@Override
	protected String getUrl() {
		return url;
	}

	@Override
	protected String getPageTitle() {
		return title2;
	}
}
