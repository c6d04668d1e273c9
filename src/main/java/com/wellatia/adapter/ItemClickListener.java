/*
 * Routes clicks on a row's child buttons to adapter actions for the message at the tagged
 * position. Extended messages run the extension button of the clicked side. For other types the
 * left button opens the linked item, and the right one contacts the buyer on bargains or opens a
 * profile.
 */
package com.wellatia.adapter;

import android.view.View;

import com.wellatia.R;
import com.wellatia.data.mode.NoticeMessage;
import com.wellatia.data.mode.MsgType;
import com.wellatia.util.AppUtils;

class ItemClickListener implements View.OnClickListener
{
	final MessageListAdapter adapter;
	
	ItemClickListener(MessageListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(final View view){
		// The tag must hold an Integer position; a null tag throws on unboxing.
		final int pos = (int)view.getTag();
		final NoticeMessage chatMessage = (NoticeMessage)adapter.getItem(pos);
		if(chatMessage.type == MsgType.eMsgExtend){
			if(view.getId() == R.id.left_child_button){
				adapter.performExtButton(chatMessage, chatMessage.extBtn1);
			}
			else{
				adapter.performExtButton(chatMessage, chatMessage.extBtn2);
			}
		}
		else{
			if(view.getId() == R.id.left_child_button){
				if(chatMessage.item != null){
					adapter.viewItemById(chatMessage.item.itemId);
				}
				else{
					AppUtils.showShortToast(adapter.context, "007msg数据异常，请联系客服");
				}
			}
			else{
				if(chatMessage.type == MsgType.eMsgPriceBargain){
					adapter.contactBuyer(chatMessage);
				}
				else{
					adapter.openUserProfile(chatMessage);
				}
			}
		}
	}
}
