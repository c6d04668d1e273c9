/*
 * On click, shows a no-network toast when offline. Otherwise, if the message fragment has an
 * adapter, it reloads the adapter and hides the fragment's empty view.
 */
package com.wellatia.fragment;

import android.view.View;

import com.wellatia.util.AppUtils;

class MsgRefreshClickListener implements View.OnClickListener {

	final MsgExpListFragment fragment;

	MsgRefreshClickListener(MsgExpListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (!AppUtils.isNetworkAvailable(this.fragment.context)) {
			AppUtils.showNoNetworkToast(this.fragment.context);
		} else if (this.fragment.adapter != null) {
			this.fragment.adapter.reload();
			this.fragment.emptyView.setVisibility(View.GONE);
		}
	}
}
