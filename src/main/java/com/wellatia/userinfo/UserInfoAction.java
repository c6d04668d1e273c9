/*
 * Lists the user info actions: binding another account, sharing to a social network, or none.
 */
package com.wellatia.userinfo;

enum UserInfoAction {
	/** 绑定其他账号 */
	BIND_SNS_ACCOUNT, 
	
	SHARE_TO_SNS, 
	
	NONE
}
