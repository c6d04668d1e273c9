/*
 * Click handler that shows the publish_illustration_more_photos layout as a simple overlay, using
 * the activity's context.
 */
package com.wellatia.camera;

import android.view.View;

import com.wellatia.R;
import com.wellatia.util.DialogUtils;

class MorePhotosClickListener implements View.OnClickListener {
	final TakeMultiPictureActivity activity;

	MorePhotosClickListener(TakeMultiPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.showSimpleOverlay(activity.getContext(),
				R.layout.publish_illustration_more_photos);
	}
}
