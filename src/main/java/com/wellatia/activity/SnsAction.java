package com.wellatia.activity;

/**
 * 帐号授权之后要执行的行为。
 * 
 */
enum SnsAction {
	/**
	 * 仅仅是绑定社交网络帐号。
	 */
	BIND_SNS_ACCOUNT,

	/**
	 * 分享到社交网络平台去。
	 */
	SHARE_TO_SNS,

	/**
	 * 不执行任何操作。
	 */
	NONE
}
