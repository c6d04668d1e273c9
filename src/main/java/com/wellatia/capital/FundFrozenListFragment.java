/*
 * List fragment for frozen funds: it supplies a FundFrozenAdapter, removes the list dividers, and
 * copies each updated detail into its brief with the fund-frozen copy helper.
 */
package com.wellatia.capital;

import android.widget.ListView;

import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.adapter.FundFrozenAdapter;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.fragment.XJYListFragment;

public class FundFrozenListFragment extends XJYListFragment {

	@Override
	protected void onListReady(ListView listView) {
		listView.setDividerHeight(0);
	}

	@Override
	public BaseListAdapter createAdapter() {
		return new FundFrozenAdapter(this.getActivity());
	}

	@Override
	protected void onItemUpdated(ItemBrief brief, ItemDetail detail) {
		ItemBrief.copyItemBrief4FundFrozenList(brief, detail);
	}

}
