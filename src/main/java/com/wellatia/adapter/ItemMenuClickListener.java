package com.wellatia.adapter;

import android.view.View;

import com.wellatia.R;
import com.wellatia.data.mode.ChatMessage2;

class ItemMenuClickListener implements View.OnClickListener
{
	final MessageListAdapter adapter;
	
	ItemMenuClickListener(MessageListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(final View view){
		// The tag must hold the row position, since a null tag fails on unboxing.
		final int pos = (int)view.getTag();
		final ChatMessage2 message = (ChatMessage2)adapter.getItem(pos);
		// Dispatch is by message type, and types not listed do nothing.
		switch(message.type){
			case eMsgExtend:
			{
				final int id = view.getId();
				// Both the left group button and the single-button layout map to btn1, and every
				// other view maps to btn2.
				if(id == R.id.left_group_button || id == R.id.exp_list_group_view_single_btn){
					MessageListAdapter.handleBtnClick(adapter, message, message.btn1);
				}
				else{
					MessageListAdapter.handleBtnClick(adapter, message, message.btn2);
				}
				break;
			}
			case eMsgNormalText:
			{
				// The message is marked read before it is dismissed.
				adapter.readMessage(message);
				adapter.dismissMessage(message);
				break;
			}
			case eMsgExpireSoon:
			case eMsgItemPaid:
			{
				if(view.getId() == R.id.left_group_button){
					MessageListAdapter.handleExpireClick(adapter, message, true);
				}
				else{
					MessageListAdapter.handleExpireClick(adapter, message, false);
				}
				break;
			}
			case eMsgPriceBargain:
			{
				if(view.getId() == R.id.left_group_button){
					MessageListAdapter.handleBargainClick(adapter, message, true);
				}
				else{
					MessageListAdapter.handleBargainClick(adapter, message, false);
				}
				break;
			}
			case eMsgFailedA:
			case eMsgFailedB:
			{
				if(view.getId() == R.id.left_group_button){
					adapter.retryFailed(message);
				}
				else{
					adapter.closeFailed(message);
				}
				break;
			}
			case eMsgPriceOfferAccepted:
			{
				// Each offer outcome is applied to the message, which is then always dismissed.
				adapter.acceptOffer(message);
				adapter.dismissMessage(message);
				break;
			}
			case eMsgPriceOfferRejected:
			{
				adapter.rejectOffer(message);
				adapter.dismissMessage(message);
				break;
			}
			case eMsgWelcome:
			{
				if(view.getId() == R.id.left_group_button){
					adapter.openWelcomeInfo(message);
				}
				else{
					adapter.openWelcomeDetail(message);
				}
				break;
			}
			default:
				break;
		}
	}
}
