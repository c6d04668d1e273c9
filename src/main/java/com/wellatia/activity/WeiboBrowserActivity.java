/*
 * In-app browser for a Weibo page: launch and launchUrl put the URL and an optional title into the
 * intent, and onCreate sets up a WebView with JavaScript, zoom controls and DOM storage, then
 * loads the URL. The retry action reloads the page, Umeng analytics records each resume and pause,
 * and the WebView is stopped and destroyed along with the activity.
 */
package com.wellatia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.wellatia.R;
import com.wellatia.player.ActivityLauncher;
import com.umeng.analytics.MobclickAgent;

public class WeiboBrowserActivity extends XJYActivity {

	public static final String URL_KEY = "url";
	public static final String TITLE_KEY = "title";

	public static final int MAX_APP_CACHE_SIZE = 50 * 1024 * 1024;

	private WebView webView;
	
	private static final String DEFAULT_TITLE = "新浪微博";
	private static final String REFRESH_LABEL = "刷新";

	public static void launch(String url, String title, Context context) {
		Intent intent = new Intent(context, WeiboBrowserActivity.class);
		intent.putExtra(URL_KEY, url);
		intent.putExtra(TITLE_KEY, title);
		context.startActivity(intent);
	}

	public static void launchUrl(String url, Context context) {
		// No title extra is set, so onCreate falls back to DEFAULT_TITLE.
		Intent intent = new Intent(context, WeiboBrowserActivity.class);
		intent.putExtra(URL_KEY, url);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_browser);

		Intent intent = getIntent();
		
		String url = intent.getStringExtra(URL_KEY);
		String title = intent.getStringExtra(TITLE_KEY);
		
		webView = (WebView) findViewById(R.id.webview);
		
		webView.setWebViewClient(new WeiboWebViewClient(this));
		webView.setWebChromeClient(new WeiboChromeClient(this));

		WebSettings websettings = webView.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setBuiltInZoomControls(true);
		
		// enable html5 caching
		websettings.setDomStorageEnabled(true);

		webView.loadUrl(url);
		
		bindBackButton();
		setTitle(title != null ? title : DEFAULT_TITLE);
		// The pending text acts as the refresh action, which onRetry handles by reloading the
		// WebView.
		setPendingText(REFRESH_LABEL);
	}
	
	@Override
	protected void onRetry() {
		registerHomeReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void registerHomeReceiver() {
		webView.reload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any load still running is stopped before destroy frees the WebView.
		webView.stopLoading();
		webView.destroy();
	}
	
	private void onLoadError(String message) {
	}

	final void shareUrl(String url) {
		// Hands the URL to ActivityLauncher.openItemDetail with this activity as the context.
		ActivityLauncher.openItemDetail(url, this);
	}
}
