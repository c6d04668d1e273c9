/*
 * Names a follow-up action: binding an SNS account, sharing to SNS, or nothing.
 */
package com.wellatia.activity.itemdetail;

enum PendingAction {

	BIND_SNS_ACCOUNT, SHARE_TO_SNS, NONE;
	
}
