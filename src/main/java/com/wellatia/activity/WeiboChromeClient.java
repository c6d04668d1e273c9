/*
 * WebChromeClient for the Weibo browser page. It ignores progress and title updates and leaves
 * JavaScript alert, prompt and confirm dialogs to the default WebChromeClient behavior.
 */
package com.wellatia.activity;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WeiboChromeClient extends WebChromeClient {
	final WeiboBrowserActivity activity;

	WeiboChromeClient(WeiboBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
	}

	/*
	 * JS中调用了alert方法时的处理，如：
	 * 
	 * <pre> <code> alert('hello'); </code> </pre>
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// Returning super's result keeps the platform default; a handler that returns true must
		// itself confirm or cancel the result, or the page's script stays blocked.
		return super.onJsAlert(view, url, message, result);
	}

	/*
	 * JS中调用了prompt方法时的处理，如：
	 * 
	 * <pre> <code> prompt('hello', 'world'); </code> </pre>
	 */
	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		// The same rule holds for prompt: returning true means this code must complete the
		// JsPromptResult.
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	/*
	 * JS中调用了confirm方法时的处理，如：
	 * 
	 * <pre> <code> confirm('hello'); </code> </pre>
	 */
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}
}
