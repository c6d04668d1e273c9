/*
 * Handles the reply to accepting a refund for one message, and acts only while the adapter is
 * active.
 */
package com.wellatia.adapter;

import android.content.Context;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.NoticeMessage;
import com.wellatia.data.mode.MsgState;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class RefundAcceptCallback implements ResultCallback
{
	final MessageListAdapter adapter;
	final NoticeMessage item;
	
	RefundAcceptCallback(MessageListAdapter adapter, NoticeMessage item){
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onResult(final ApiResponse resp){
		if(adapter.active){
			// This runs before branching, so it happens on success, on failure and on a null reply
			// alike.
			adapter.showResult(true, null);
			if(resp != null && resp.isSucceeded()){
				AppUtils.showShortToast(adapter.context, "已同意退款~");
				adapter.updateState(item, MsgState.eMsgStateAccepted);
			}
			else if(resp != null){
				AppUtils.showShortToast(adapter.context, resp.getMessage());
			}
			else{
				AppUtils.showNoDataToast((Context)adapter.context);
			}
		}
	}
}
