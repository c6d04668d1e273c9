/*
 * Drives the pay screen's loading indicator from page-load events. After a page whose URL contains
 * the checked substring finishes, it passes the page body's HTML to inject_js.checkResult, whose
 * signature matches PayJsBridge.checkResult. Any certificate error cancels the load.
 */
package com.wellatia.buy;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PayWebViewClient extends WebViewClient {

    final PayActivity activity;

    public PayWebViewClient(PayActivity activity) {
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
        if (!activity.destroyed) {
            if (url.contains("xiaojiaoyi")) {
                // Runs only while the activity is alive. The script call is asynchronous, so any
                // success result comes back later through the bridge, not here.
                activity.webView.loadUrl("javascript:inject_js.checkResult(document.body.innerHTML);");
            }
            activity.hideLoading();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.hideLoading();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
