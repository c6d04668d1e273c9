/*
 * WebViewClient for the in-app browser. It shows the loading indicator when a page starts and
 * hides it on finish or error. It tells the activity when a page has loaded and lets the activity
 * claim URLs through handleErhuoUrl. It cancels any load that reports an SSL error.
 */
package com.wellatia.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class XJYBrowserWebViewClient extends WebViewClient {
	/**
	 * 承载此WebView的Activity。
	 */
	final XJYBrowserActivity activity;

	public XJYBrowserWebViewClient(XJYBrowserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.showLoading();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The activity is told the page loaded before the loading indicator is hidden.
		activity.onPageLoaded();
		// 加载结束，消除加载动画。
		activity.hideLoading();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = false;
		if (url != null) {
			// The activity sees the trimmed URL; when it declines, the method returns false and
			// the WebView loads the URL itself.
			url = url.trim();
			if (activity.handleErhuoUrl(url)) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.hideLoading();
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// 证书有问题时不继续加载。
		handler.cancel();
	}
}
