/*
 * A QQ UI listener whose cancel, complete and error callbacks all do nothing, for shares where the
 * result needs no feedback.
 */
package com.wellatia.activity.itemdetail;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class EmptyShareListener implements IUiListener {
	final ItemDetailActivity activity;

	EmptyShareListener(ItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object response) {
	}

	@Override
	public void onError(UiError error) {
	}
}
