/*
 * Dispatches clicks on a row's group buttons by message type, using the Integer position stored in
 * the view tag to fetch the message. Each listed type maps the left and right buttons to a pair of
 * adapter actions. Types that are not listed do nothing.
 */
package com.wellatia.adapter;

import android.view.View;

import com.wellatia.R;
import com.wellatia.data.mode.NoticeMessage;

class ItemMenuClickListener implements View.OnClickListener
{
	final MessageListAdapter adapter;
	
	ItemMenuClickListener(MessageListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(final View view){
		final int pos = (int)view.getTag();
		final NoticeMessage message = (NoticeMessage)adapter.getItem(pos);
		switch(message.type){
			case eMsgExtend:
			{
				final int id = view.getId();
				// The single button counts as the left one, so a one-button row runs btn1.
				if(id == R.id.left_group_button || id == R.id.exp_list_group_view_single_btn){
					adapter.performButton(message, message.btn1);
				}
				else{
					adapter.performButton(message, message.btn2);
				}
				break;
			}
			// Plain text, accepted offers and rejected offers open a screen and then mark the
			// message read, whichever button was clicked.
			case eMsgNormalText:
			{
				adapter.openNotifyChat(message);
				adapter.markRead(message);
				break;
			}
			case eMsgExpireSoon:
			case eMsgItemPaid:
			{
				// Left accepts and right declines; the same flag call serves both expiring and
				// paid messages.
				if(view.getId() == R.id.left_group_button){
					adapter.requestAcceptFlag(message, true);
				}
				else{
					adapter.requestAcceptFlag(message, false);
				}
				break;
			}
			case eMsgPriceBargain:
			{
				if(view.getId() == R.id.left_group_button){
					adapter.requestFlag(message, true);
				}
				else{
					adapter.requestFlag(message, false);
				}
				break;
			}
			case eMsgFailedA:
			case eMsgFailedB:
			{
				if(view.getId() == R.id.left_group_button){
					adapter.requestWithLocation(message);
				}
				else{
					adapter.completeDeal(message);
				}
				break;
			}
			case eMsgPriceOfferAccepted:
			{
				adapter.openBuyDetail(message);
				adapter.markRead(message);
				break;
			}
			case eMsgPriceOfferRejected:
			{
				adapter.openBargain(message);
				adapter.markRead(message);
				break;
			}
			case eMsgWelcome:
			{
				if(view.getId() == R.id.left_group_button){
					adapter.onViewNearby(message);
				}
				else{
					adapter.onCompleteInfo(message);
				}
				break;
			}
			default:
				break;
		}
	}
}
