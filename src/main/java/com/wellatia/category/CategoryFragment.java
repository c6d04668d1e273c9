/*
 * Shows the category list in a code-built ListView with a bottom spacer and no dividers. The
 * adapter is created once, with a listener that drives this fragment's loading and error UI.
 * Creating the view starts the cache load, which in turn triggers the network fetch.
 */
package com.wellatia.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wellatia.fragment.XJYFragment;
import com.wellatia.util.AppUtils;

public class CategoryFragment extends XJYFragment{
	CategoryListAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView lv = new ListView(getActivity());
		lv.addFooterView(AppUtils.createSpacer(getActivity(), 30));
		// ensureDialog must run before loadCategories below, because it is what creates the
		// adapter.
		lv.setAdapter(ensureDialog());
		lv.setDividerHeight(0);
		
		//load data
		adapter.loadCategories();
		return lv;
	}
	
	private CategoryListAdapter ensureDialog(){
		if(adapter==null){
			adapter = new CategoryListAdapter(getActivity());
			adapter.setListener(new CategoryFragmentListener(this));
		}
		return adapter;
	}
}
