package com.wellatia.activity;

/**
 * Each constant names one share destination; see its comment.
 */
enum ShareTarget {
	/**
	 * 分享给亲友。
	 */
	CONTACT,

	/**
	 * 分享到微博。
	 */
	WEIBO,

	/**
	 * 分享到QQ。
	 */
	QQ
}
