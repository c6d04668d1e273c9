/*
 * Click handler that shows the price help overlay, using the activity hosting MainFragment as the
 * context; the clicked view is ignored.
 */
package com.wellatia.activity.additem;

import android.view.View;

import com.wellatia.R;
import com.wellatia.util.DialogUtils;

class PriceClickListener implements View.OnClickListener {

	final MainFragment fragment;
	
	PriceClickListener(MainFragment fragment) {
		this.fragment = fragment;
	} 
	
	@Override
	public void onClick(View v) {
		DialogUtils.showSimpleOverlay(fragment.getActivity(), R.layout.publish_illustration_price);
	}

}
