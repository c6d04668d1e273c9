/*
 * Handles the server reply to a gift request for one message, and acts only while the adapter is
 * active.
 */
package com.wellatia.adapter;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.NoticeMessage;
import com.wellatia.data.mode.ItemState;
import com.wellatia.image.ResultCallback;

class ItemGiftCallback implements ResultCallback
{
	final MessageListAdapter adapter;
	final NoticeMessage item;
	
	ItemGiftCallback(MessageListAdapter adapter, NoticeMessage item){
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onResult(final ApiResponse response){
		if(adapter.active){
			if(response != null && response.isSucceeded()){
				// The linked item's state is set before the refresh so that the redrawn row shows
				// the finished state.
				item.item.itemState = ItemState.eItemStateSuccess;
				adapter.showResult(true, "恭喜你~记得把\"二货\"介绍给朋友哦~");
				adapter.notifyDataSetChanged();
			}
			else{
				adapter.showLoadError(response);
			}
		}
	}
}
