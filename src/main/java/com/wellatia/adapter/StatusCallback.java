/*
 * Passes the success flag and message to the adapter's result display while it is active. It then
 * toasts a congratulation on success or the returned message on failure.
 */
package com.wellatia.adapter;

import com.wellatia.data.ResultCallback;
import com.wellatia.util.AppUtils;

class StatusCallback implements ResultCallback
{
	final MessageListAdapter adapter;
	
	StatusCallback(MessageListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onResult(final boolean ok, final String message){
		if(adapter.active){
			adapter.showResult(ok, message);
			if(ok){
				AppUtils.showShortToast(adapter.context, "恭喜你~记得把\"二货\"介绍给朋友哦~");
			}
			else{
				AppUtils.showShortToast(adapter.context, message);
			}
		}
	}
}
