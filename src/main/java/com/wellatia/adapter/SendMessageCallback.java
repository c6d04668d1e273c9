/*
 * Reports a send reply with a toast while the adapter is active. It shows a success text on
 * success, the reply's own message on failure, or the no-data toast when the reply is null.
 */
package com.wellatia.adapter;

import android.content.Context;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class SendMessageCallback implements ResultCallback
{
	final MessageListAdapter adapter;
	
	SendMessageCallback(MessageListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onResult(final ApiResponse resp){
		if(adapter.active){
			adapter.showResult(true, null);
			
			if(resp != null && resp.isSucceeded()){
				AppUtils.showShortToast(adapter.context, "发送成功~");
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
