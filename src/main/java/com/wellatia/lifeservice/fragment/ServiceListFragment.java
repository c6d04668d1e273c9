/*
 * Lists the services of one category, using a dedicated empty layout when there are none. The
 * category id is read from the xjy_cat_id argument and handed to a new ServiceListAdapter.
 */
package com.wellatia.lifeservice.fragment;

import android.os.Bundle;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.fragment.XJYListFragment;
import com.wellatia.lifeservice.nearby.ServiceListAdapter;

public class ServiceListFragment extends XJYListFragment {
	
	private String categoryId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// If no arguments were set, getArguments returns null and this line throws.
		categoryId = args.getString("xjy_cat_id");
	}
	
	@Override
	public BaseListAdapter createAdapter() {
		// Returns a new adapter on each call, whereas ServiceDetailFragment caches its own.
		return new ServiceListAdapter(getActivity(),categoryId);
	}

	@Override
	protected int emptyLayoutId() {
		return R.layout.service_list_empty_view;
	}
}
