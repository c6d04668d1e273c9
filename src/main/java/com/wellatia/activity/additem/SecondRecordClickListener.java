/*
 * Click handler that shows the recording help overlay on AddItemSecondActivity's context through
 * DialogUtils.showSimpleOverlay, whichever view was clicked.
 */
package com.wellatia.activity.additem;

import android.view.View;

import com.wellatia.R;
import com.wellatia.util.DialogUtils;

class SecondRecordClickListener implements View.OnClickListener {

	final AddItemSecondActivity activity;
	
	SecondRecordClickListener(AddItemSecondActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		DialogUtils.showSimpleOverlay(activity.getContext(), R.layout.publish_illustration_more_record);
	}

}
