package com.wellatia.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WeiboWebViewClient extends WebViewClient {
	/**
	 * 承载此WebView的Activity。
	 */
	final WeiboBrowserActivity activity;

	public WeiboWebViewClient(WeiboBrowserActivity activity) {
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
		// Hiding is skipped if the activity has already been destroyed when the page finishes.
		if (!activity.isDestroyed()) {
			activity.hideLoading();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null) {
			url = url.trim();
			if (url.startsWith("erhuo://")) {
				int pos = "erhuo://".length();
				if (url.length() > pos) {
					String targetUrl = url.substring(pos);
					activity.shareUrl(targetUrl);
				}
				return true;
			}
		}
		// False lets the WebView load every non-erhuo URL itself.
		return false;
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
