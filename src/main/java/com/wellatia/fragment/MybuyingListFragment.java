/*
 * Lists items the user is buying on top of MyDealFragmentParent. The MyBuyingAdapter is created
 * once, and its actions go to a BuyingRefundListener. The list header holds an empty panel, whose
 * tv_go_square link uses BuyingRetryClickListener, and a refresh panel, whose button uses
 * BuyingDismissClickListener. updateEmptyState switches between these two panels. A result for
 * request code 10 with result code 8 refreshes the adapter row at pendingItemPosition.
 */
package com.wellatia.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.adapter.MyBuyingAdapter;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemDetail;

public class MybuyingListFragment extends MyDealFragmentParent {

	MyBuyingAdapter buyingAdapter;
	/**
	 * Stored by setActionListener; nothing in this class reads it.
	 */
	RefreshCallback actionListener;
	View refreshView;

	/**
	 * Package-private and never assigned in this class, so onActivityResult refreshes row 0 unless
	 * another class sets it first.
	 */
	int pendingItemPosition;
	private View emptyView3;
	private final int editRequestCode = 10;

	@Override
	public BaseListAdapter createAdapter() {
		if (buyingAdapter == null) {
			buyingAdapter = new MyBuyingAdapter(getActivity());
			buyingAdapter.setActionListener(new BuyingRefundListener(this));
		}
		return buyingAdapter;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match. For example, request 10 with result 1 refreshes nothing.
		if (requestCode == editRequestCode
				&& resultCode == 8) {
			buyingAdapter.refreshItem(pendingItemPosition);
		}
	}

	@Override
	protected void onListReady(ListView mMyJoinedList) {
		mMyJoinedList.setDividerHeight(0);
	}

	@Override
	protected void addEmptyHeader(LayoutInflater inflater,
			ListView mMyJoinedList) {
		View emptyView = inflater.inflate(R.layout.list_empty_view_my_buying,
				null);
		emptyView3 = emptyView.findViewById(R.id.empty_view);
		emptyView3.setVisibility(View.GONE);
		emptyView3.findViewById(R.id.tv_go_square).setOnClickListener(
				new BuyingRetryClickListener(this));
		refreshView = emptyView.findViewById(R.id.ll_refresh);
		refreshView.setVisibility(View.GONE);
		refreshView.findViewById(R.id.btn_refresh).setOnClickListener(
				new BuyingDismissClickListener(this));
		mMyJoinedList.addHeaderView(emptyView);
	}

	@Override
	public void onDestroyView() {
		emptyView3 = null;
		refreshView = null;
		super.onDestroyView();
	}

	@Override
	protected void updateEmptyState(int extra) {

		if (refreshView != null && emptyView3 != null) {
			if (buyingAdapter != null && buyingAdapter.getCount() == 0) {
				// The same choice as the other deal lists: -1 shows refresh, any other code shows
				// the empty picture, and a non-empty adapter hides both.
				if (extra == -1) {
					emptyView3.setVisibility(View.GONE);
					refreshView.setVisibility(View.VISIBLE);
				} else {
					ImageView canCry = (ImageView) emptyView3
							.findViewById(R.id.iv_empty_pic);
					// The buying-specific picture is set each time the empty panel is shown.
					canCry.setImageResource(R.drawable.empty_pic_my_buying);
					emptyView3.setVisibility(View.VISIBLE);
					refreshView.setVisibility(View.GONE);
				}
			} else {
				emptyView3.setVisibility(View.GONE);
				refreshView.setVisibility(View.GONE);
			}
		}

	}

	public void setActionListener(RefreshCallback listener) {
		this.actionListener = listener;
	}

	@Override
	protected void onItemUpdated(ItemBrief itemBrief, ItemDetail data) {
		ItemBrief.copyItemBrief4MyBuyingList(itemBrief, data);
	}
}
