/*
 * Passes the text entered in the reply dialog to ServiceDetailFragment.submitReply, which posts it
 * with the last known location.
 */
package com.wellatia.lifeservice.fragment;

import com.wellatia.widget.ReplyTextListener;

class ReplySubmitListener implements ReplyTextListener
{
	final ServiceDetailFragment fragment;

	ReplySubmitListener(ServiceDetailFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReplySubmitted(String reply)
	{
		fragment.submitReply(reply);
	}
}
