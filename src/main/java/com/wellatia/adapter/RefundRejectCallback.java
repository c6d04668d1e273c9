/*
 * Handles the outcome of rejecting a refund, given as a success flag and a message, only while the
 * adapter is active.
 */
package com.wellatia.adapter;

import com.wellatia.data.ResultCallback;
import com.wellatia.data.mode.NoticeMessage;
import com.wellatia.data.mode.MsgState;
import com.wellatia.util.AppUtils;

class RefundRejectCallback implements ResultCallback
{
	final MessageListAdapter adapter;
	final NoticeMessage item;
	
	RefundRejectCallback(MessageListAdapter adapter, NoticeMessage item){
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onResult(final boolean ok, final String message){
		if(adapter.active){
			adapter.showResult(true, null);
			if(ok){
				// Success sets the message state to rejected; on failure the returned message is
				// shown as a toast.
				adapter.updateState(item, MsgState.eMsgStateRejected);
			}
			else{
				AppUtils.showShortToast(adapter.context, message);
			}
		}
	}
}
