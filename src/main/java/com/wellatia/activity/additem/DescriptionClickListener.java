/*
 * Click handler that shows the description help overlay on AddItemFirstActivity's context through
 * DialogUtils.showSimpleOverlay, whichever view was clicked.
 */
package com.wellatia.activity.additem;

import android.view.View;

import com.wellatia.R;
import com.wellatia.util.DialogUtils;

class DescriptionClickListener implements View.OnClickListener {

	final AddItemFirstActivity activity;
	
	DescriptionClickListener(AddItemFirstActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		DialogUtils.showSimpleOverlay(activity.getContext(), R.layout.publish_illustration_more_description);
	}

}
