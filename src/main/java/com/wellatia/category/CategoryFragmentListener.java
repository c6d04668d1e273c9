/*
 * Forwards adapter load events to the fragment's UI. Errors appear as toasts only while the
 * fragment is not destroyed.
 */
package com.wellatia.category;

import com.wellatia.util.AppUtils;

class CategoryFragmentListener implements CategoryListListener{
	final CategoryFragment fragment;
	
	CategoryFragmentListener(CategoryFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onError(String message) {
		if(!fragment.isDestroyedFlag())
			AppUtils.showShortToast(fragment.getActivity(), message);
	}

	@Override
	public void onLoadFinished() {
		fragment.dismissLoading();
	}

	@Override
	public void onLoadStarted() {
		// Shows the loading indicator only while the list is empty, so cached rows stay visible
		// during a refresh.
		if(fragment.adapter!=null && fragment.adapter.getCount()<=0){
			fragment.showLoading();
		}
	}
}
