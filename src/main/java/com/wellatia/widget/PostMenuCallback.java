/*
 * Seven share targets, each a method without arguments, so the dialog only chooses which one to
 * call.
 */
package com.wellatia.widget;

/**
 * The targets of ShareDialog: one call per share option it shows (cancel calls nothing).
 */
public interface PostMenuCallback {
	void shareToWeibo();

	void shareToWeixin();

	void shareToTimeline();

	void shareToQQ();

	void shareToQzone();

	void shareBySms();

	void copyToClipboard();
}
