/*
 * Shows the service categories as a plain ListView with a bottom prompt footer. One lazily created
 * ServiceCategoryAdapter backs the list, and its events go to CategoryListener.
 */
package com.wellatia.lifeservice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.wellatia.R;
import com.wellatia.fragment.XJYFragment;
import com.wellatia.lifeservice.nearby.AdapterListener;
import com.wellatia.lifeservice.nearby.ServiceCategoryAdapter;

public class ServiceCategoryFragment extends XJYFragment {
	ServiceCategoryAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		list.setDividerHeight(0);
		View view = inflater.inflate(R.layout.servic_category_list_bottom_prompt, null);
		// The footer is added before setAdapter, which older Android list views require for a
		// footer to be shown.
		list.addFooterView(view);
		list.setAdapter(ensureDialog());
		// ensureDialog has just created the adapter if it was missing, so this call cannot hit
		// null, and a refresh starts each time the view is created.
		adapter.refresh();
		return list;
	}

	/**
	 * Creates the adapter only once, so a recreated view reuses it and its listener.
	 * CategoryListener also reads this field to decide whether to show loading.
	 */
	private ListAdapter ensureDialog() {
		if(adapter == null) {
			adapter = new ServiceCategoryAdapter(getActivity());
			AdapterListener adapterListener = new CategoryListener(this);
			adapter.setListener(adapterListener);
		}
		return adapter;
	}
}
