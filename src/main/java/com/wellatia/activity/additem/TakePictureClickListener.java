/*
 * Click handler that calls TakePictureActivity.switchCamera for any view it is attached to.
 */
package com.wellatia.activity.additem;

import android.view.View;

class TakePictureClickListener implements View.OnClickListener {

	final TakePictureActivity activity;
	
	TakePictureClickListener(TakePictureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.switchCamera();
	}
}
