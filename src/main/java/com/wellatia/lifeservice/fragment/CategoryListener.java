/*
 * Routes category-adapter events to ServiceCategoryFragment: messages become short toasts unless
 * the fragment is flagged destroyed, and a finished load dismisses the loading view.
 */
package com.wellatia.lifeservice.fragment;

import com.wellatia.lifeservice.nearby.AdapterListener;
import com.wellatia.util.AppUtils;

class CategoryListener implements AdapterListener {
	final ServiceCategoryFragment fragment;

	CategoryListener(ServiceCategoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onMessage(String message) {
		if (!fragment.isDestroyedFlag()) {
			AppUtils
					.showShortToast(fragment.getActivity(), message);
		}
	}

	@Override
	public void onLoadFinished() {
		fragment.dismissLoading();
	}

	@Override
	public void onLoadStarted() {
		// A null adapter, or one that already has rows, counts as displaying, so the loading view
		// appears only for an empty adapter.
		boolean displaying = fragment.adapter == null
				|| fragment.adapter.getCount() > 0;
		if (!displaying) {
			fragment.showLoading();
		}
	}
}
