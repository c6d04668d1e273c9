/*
 * Reloads the service detail list each time the reply adapter reports that a reply was posted.
 */
package com.wellatia.lifeservice.fragment;

import com.wellatia.lifeservice.nearby.ReplyListener;

class DetailRefreshListener implements ReplyListener
{
	final ServiceDetailFragment fragment;

	DetailRefreshListener(ServiceDetailFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReplyPosted()
	{
		fragment.reload();
	}
}
