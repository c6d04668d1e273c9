/*
 * Lists the user's selling items and acts as the adapter's own ItemBriefListener. Tapping a row
 * opens the selling editor or the buying editor, chosen by forSale. The item action opens the
 * refuse-refund screen. Both record the row in pendingItemPosition before launching for a result.
 * A matching result (REQUEST_EDIT with result 1, or REQUEST_REFUSE with result 9) makes the
 * adapter reopen that row. Data changes trigger a base refresh. Empty and refresh panels live in a
 * list header managed by updateEmptyState.
 */
package com.wellatia.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.adapter.ItemBriefListener;
import com.wellatia.adapter.MySellingAdapter;
import com.wellatia.activity.RefuseRefundActivity;
import com.wellatia.activity.edititem.EditBuyingItemActivity;
import com.wellatia.activity.edititem.EditSellingItemActivity;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemDetail;

public class MysellingListFragment extends MyDealFragmentParent implements
		ItemBriefListener {

	MySellingAdapter sellingAdapter;
	View refreshView;

	private static final int REQUEST_EDIT = 10;
	private static final int REQUEST_REFUSE = 11;

	/**
	 * Links a launched screen to its returning result. Only the latest launch is remembered, so if
	 * two screens were launched, both results act on the later row.
	 */
	private int pendingItemPosition = 0;
	private View emptyView;

	@Override
	public BaseListAdapter createAdapter() {
		if (sellingAdapter == null) {
			sellingAdapter = new MySellingAdapter(getActivity());
			sellingAdapter.setActionListener(this);
			// The fragment handles clicks and actions itself, while MysellingListHost receives the
			// adapter's item callbacks.
			sellingAdapter.setItemListener(new MysellingListHost(this));
		}
		return sellingAdapter;
	}

	@Override
	protected void onListReady(ListView mMyJoinedList) {
		mMyJoinedList.setDividerHeight(0);
	}

	@Override
	public void onItemClick2(int position, ItemBrief itemBrief) {
		// A null brief is ignored and leaves pendingItemPosition unchanged. Both editors share
		// REQUEST_EDIT, so onActivityResult treats their results alike.
		if (itemBrief != null) {
			pendingItemPosition = position;
			if (itemBrief.forSale) {
				Intent intent = new Intent(getActivity(),
						EditSellingItemActivity.class);
				// The editors read the id under "xjy_item_id", while the refuse-refund screen
				// below uses "item_id".
				intent.putExtra("xjy_item_id", itemBrief.itemId);
				startActivityForResult(intent, REQUEST_EDIT);
			} else {
				Intent intent = new Intent(getActivity(),
						EditBuyingItemActivity.class);
				intent.putExtra("xjy_item_id", itemBrief.itemId);
				startActivityForResult(intent, REQUEST_EDIT);
			}
		}
	}

	@Override
	public void onItemAction(int postion, ItemBrief itemBrief) {
		if (itemBrief != null) {
			pendingItemPosition = postion;
			Intent intent = new Intent(getActivity(),
					RefuseRefundActivity.class);
			intent.putExtra("item_id", itemBrief.itemId);
			startActivityForResult(intent, REQUEST_REFUSE);
		}
	}

	@Override
	public void onDataChanged() {
		// Any data change reported by the adapter triggers the inherited refresh of the whole
		// list.
		refresh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handled before the super call. For example, REQUEST_REFUSE returning 1 does not reopen
		// the row, because only 9 counts for that request.
		if ((requestCode == REQUEST_EDIT && resultCode == 1)
				|| (requestCode == REQUEST_REFUSE && resultCode == 9)) {
			sellingAdapter.openItemAt(pendingItemPosition);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void notifyAdapter() {
		// Skipped when no adapter has been created yet.
		if (sellingAdapter != null) {
			sellingAdapter.notifyDataChanged();
		}
	}

	@Override
	protected void addEmptyHeader(LayoutInflater inflater,
			ListView mMyJoinedList) {
		View emptyView = inflater.inflate(R.layout.list_empty_view_my_selling,
				null);
		// The local emptyView shadows the field, so "this." assigns the inner panel while the
		// whole inflated layout is added as the header.
		this.emptyView = emptyView.findViewById(R.id.empty_view);
		this.emptyView.setVisibility(View.GONE);
		this.refreshView = emptyView.findViewById(R.id.ll_refresh);
		this.refreshView.setVisibility(View.GONE);
		this.refreshView.findViewById(R.id.btn_refresh).setOnClickListener(
				new MysellingCloseListener(this));
		mMyJoinedList.addHeaderView(emptyView);
	}

	@Override
	public void onDestroyView() {
		emptyView = null;
		refreshView = null;
		super.onDestroyView();
	}

	@Override
	protected void updateEmptyState(int extra) {
		if (refreshView != null && emptyView != null) {
			if (sellingAdapter != null && sellingAdapter.getCount() == 0) {
				// -1 shows the refresh panel and any other code shows the selling empty picture. A
				// non-empty adapter hides both.
				if (extra == -1) {
					emptyView.setVisibility(View.GONE);
					refreshView.setVisibility(View.VISIBLE);
				} else {
					ImageView canCry = (ImageView) emptyView
							.findViewById(R.id.iv_empty_pic);
					canCry.setImageResource(R.drawable.empty_pic_my_selling);
					emptyView.setVisibility(View.VISIBLE);
					refreshView.setVisibility(View.GONE);
				}
			} else {
				emptyView.setVisibility(View.GONE);
				refreshView.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void onItemUpdated(ItemBrief itemBrief, ItemDetail data) {
		ItemBrief.copyItemBrief4MySellingList(itemBrief, data);
	}
}
