/*
 * Lists the user's joined items on top of MyDealFragmentParent's shared list flow. A lazily
 * created MyJoinedAdapter reports item events to MyJoinedListener. The fragment adds a list header
 * holding two alternative panels, an empty picture and a refresh button, both hidden at first.
 * updateEmptyState shows at most one of them according to the adapter count and the error code it
 * is given. When an item's detail arrives, onItemUpdated copies it into the brief through
 * ItemBrief's joined-list helper.
 */
package com.wellatia.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.adapter.MyJoinedAdapter;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemDetail;

public class MyJoinedListFragment extends MyDealFragmentParent {

	MyJoinedAdapter joinedAdapter;
	private View emptyView2;
	View refreshView;

	@Override
	public BaseListAdapter createAdapter() {
		if (joinedAdapter == null) {
			joinedAdapter = new MyJoinedAdapter(getActivity());
			joinedAdapter.setItemListener(new MyJoinedListener(this));
		}
		return joinedAdapter;
	}

	@Override
	protected void onListReady(ListView mMyJoinedList) {
		mMyJoinedList.setDividerHeight(0);
	}

	@Override
	protected void addEmptyHeader(LayoutInflater inflater,
			ListView mMyJoinedList) {
		// The whole inflated layout becomes a list header, so the panels scroll with the list and
		// take no space while GONE.
		View emptyView = inflater.inflate(R.layout.list_empty_view_my_join,
				null);
		emptyView2 = emptyView.findViewById(R.id.empty_view);
		emptyView2.setVisibility(View.GONE);
		refreshView = emptyView.findViewById(R.id.ll_refresh);
		refreshView.setVisibility(View.GONE);
		refreshView.findViewById(R.id.btn_refresh).setOnClickListener(
				new MyJoinedCloseClickListener(this));
		mMyJoinedList.addHeaderView(emptyView);
	}

	@Override
	public void onDestroyView() {
		emptyView2 = null;
		refreshView = null;
		super.onDestroyView();
	}

	@Override
	protected void updateEmptyState(int extra) {
		// Skips everything once onDestroyView has cleared the panels.
		if (refreshView != null && emptyView2 != null) {
			if (joinedAdapter != null && joinedAdapter.getCount() == 0) {
				// Code -1 shows the refresh panel. Any other code shows the empty picture. For
				// example, code 0 with an empty adapter shows empty_pic. A non-empty adapter hides
				// both panels.
				if (extra == -1) {
					emptyView2.setVisibility(View.GONE);
					refreshView.setVisibility(View.VISIBLE);
				} else {
					ImageView canCry = (ImageView) emptyView2
							.findViewById(R.id.iv_empty_pic);
					canCry.setImageResource(R.drawable.empty_pic);
					emptyView2.setVisibility(View.VISIBLE);
					refreshView.setVisibility(View.GONE);
				}
			} else {
				emptyView2.setVisibility(View.GONE);
				refreshView.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void onItemUpdated(ItemBrief itemBrief, ItemDetail data) {
		ItemBrief.copyItemBrief4MyJoinedList(itemBrief, data);
	}
}
