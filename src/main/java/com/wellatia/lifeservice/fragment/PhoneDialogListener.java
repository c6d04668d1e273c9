/*
 * Dials the phone number chosen from the call menu and logs a call_service analytics event.
 */
package com.wellatia.lifeservice.fragment;

import com.wellatia.data.AnalyticsUtil;
import com.wellatia.dialog.ItemSelectListener;
import com.wellatia.util.AppUtils;

class PhoneDialogListener implements ItemSelectListener
{
	final ServiceDetailFragment fragment;

	final String[] phones;

	PhoneDialogListener(ServiceDetailFragment fragment, String[] phones)
	{
		super();
		this.fragment = fragment;
		this.phones = phones;
	}

	@Override
	public void onItemSelected(int which)
	{
		// An index at or past the end of the array is ignored, so with two numbers a choice of 2
		// dials nothing and logs nothing.
		if(which < phones.length) {
			AppUtils.dialPhone(fragment.getActivity(), phones[which]);
			AnalyticsUtil.onEvent(this.fragment.getActivity(), "call_service");
		}
	}
}
