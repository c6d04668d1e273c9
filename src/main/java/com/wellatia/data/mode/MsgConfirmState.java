/*
 * Records whether a confirmable message is pending, accepted or rejected.
 */
package com.wellatia.data.mode;

public enum MsgConfirmState {
	
	/** 没有接受或拒绝 */
	eConfirmedMsgNotConfirmed,
	/** 接受 */
	eConfirmedMsgWasAccepted,
	/** 拒绝 */
	eConfirmedMsgWasRejected
}
