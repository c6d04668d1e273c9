/*
 * Lists message states: read, new, deleted, accepted and rejected.
 */
package com.wellatia.data.mode;

//消息类状态
public enum MsgState {
	eMsgStateRead,
	eMsgStateNew,
	eMsgStateDeleted,
	eMsgStateAccepted,
	eMsgStateRejected
}
