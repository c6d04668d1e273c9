/*
 * Passes clicks to the activity's worth text handler. The view is cast, so attach this only to
 * TextView instances.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;
import android.widget.TextView;

class ToggleTextClickListener implements View.OnClickListener {
	final ItemDetailActivity activity;

	ToggleTextClickListener(ItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onWorthTextClick((TextView) v);
	}
}
