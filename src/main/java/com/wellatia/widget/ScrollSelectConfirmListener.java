/*
 * Confirm-tap handler that reports the selection before cancelling, so the index is read while the
 * dialog is still open.
 */
package com.wellatia.widget;

import android.view.View;

class ScrollSelectConfirmListener implements View.OnClickListener {
	final ScrollSelectDialog owner;
	ScrollSelectConfirmListener(final ScrollSelectDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		ScrollSelectDialog owner = this.owner;
		owner.dispatchSelection();
		owner.cancel();
	}
}
