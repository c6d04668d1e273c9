/*
 * After a reload reply, while the adapter is active, resets the result display and marks all
 * messages read on success. It then hands the reply to the error display in every case.
 */
package com.wellatia.adapter;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class ReloadCallback implements ResultCallback
{
	final MessageListAdapter adapter;
	
	ReloadCallback(MessageListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onResult(final ApiResponse resp){
		if(adapter.active){
			adapter.showResult(true, null);
			if(resp != null && resp.isSucceeded()){
				adapter.markAllRead();
			}
			adapter.showResultError(resp);
		}
	}
}
