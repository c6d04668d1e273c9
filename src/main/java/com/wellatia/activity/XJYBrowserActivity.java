package com.wellatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.wellatia.R;
import com.wellatia.XJYApplication;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.push.PushData;

public abstract class XJYBrowserActivity extends XJYActivity {
	
	private static final String refreshLabel = "刷新";
	
	private static final String userAgentSuffix = " erhuo/" + XJYApplication.appVersionName;	
	
	private WebView webView;
	
	private String url = null;
	
	private String title = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.xjy_browser);
		
		// onBeforeLoad runs before getUrl and getPageTitle, so any state those two read can be
		// prepared there.
		onBeforeLoad();
		
		url = getUrl();
		title = getPageTitle();
		
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new XJYBrowserWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient());
		// The subclass hook runs after the default clients are set and before the settings below,
		// so settings it changes there can be overwritten.
		configureWebView(webView);
		
		WebSettings settings = webView.getSettings();
		
		String userAgent = settings.getUserAgentString();
		// Appending keeps the stock user agent and adds the erhuo tag with the app version after
		// it.
		userAgent += userAgentSuffix;
		
		settings.setUserAgentString(userAgent);
		
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDomStorageEnabled(true);
		webView.loadUrl(url);
		
		bindBackButton();
		setTitle(title);
		setPendingText(refreshLabel);
	}
	
	@Override
	protected void onRetry() {
		reloadPage();
	}
	
	protected void onBeforeLoad() {		
	}
	
	protected void configureWebView(WebView webView) {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void reloadPage() {
		webView.reload();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The WebView is stopped and destroyed only after the base teardown has dismissed dialogs
		// and unregistered the receiver.
		webView.stopLoading();
		webView.destroy();
	}
	
	private void onTitleChanged(String newTitle) {
	}
	
	private void openErhuoPage(String targetName) {
		
		ActivityLauncher.openItemDetail(targetName, this);
		
		delayedCheck();
	}
	
	private void openPushPage(String url) {
		
		PushData pushData = PushData.getPushData(url);
		
		Intent intent = PushData.getIntentWithNoFlag(this, pushData);
		
		// When no intent can be built from the push data, nothing starts and no delayed check is
		// scheduled.
		if (intent != null) {
			startActivity(intent);
			
			delayedCheck();	
		}
	}
	
	protected void onPageLoaded() {
	}
		
	protected boolean handleErhuoUrl(String url) {
		boolean result = false;
		
		if (url.startsWith("erhuo://")) {
			result = true;
			
			int pos = "erhuo://".length();
			
			if (url.length() > pos) {
				String targetName = url.substring(pos);
				
				if (targetName.contains("/")) {
					openPushPage(url);
				} else {
					openErhuoPage(targetName);
				}
			}
		}
		
		return result;
	}
	
	protected abstract String getUrl();
		
	protected abstract String getPageTitle();	
}
