/*
 * Base adapter for message lists that pages a PagedCountDataManager and reports progress and
 * errors to an optional ItemListView. checkPosition, called by subclasses while binding, asks for
 * the next page or a data refresh only when a network is available. It keeps the same refreshing
 * and loading flags as the item list adapter: refreshing picks showError over onError, and loading
 * blocks loadNext, refreshData, pullRefresh and loadIfEmpty. Unlike getCount, which returns 0
 * while no manager is set, getItem and the load methods need the manager to be set first.
 */
package com.wellatia.adapter;

import android.widget.BaseAdapter;

import com.wellatia.activity.MainActivity;
import com.wellatia.data.PagedCountDataManager;

public abstract class BaseMessageAdapter extends BaseAdapter implements PositionedView {
	
	private ItemListView listView;
	private PagedCountDataManager dataManager;
	private boolean refreshing = false;
	private boolean loading = false;
	
	public void resetItems() {
		// Clears the manager's items and redraws at once, without starting a load.
		dataManager.clearItems();
		notifyDataSetChanged();
	}
	
	public void setDataSource(PagedCountDataManager dataManager) {
		this.dataManager = dataManager;
		this.dataManager.applyChange(this);
	}
	
	public void setItemListView(ItemListView listView) {
		this.listView = listView;
	}
	
	protected int getDataCount() {
		// Returns the manager's getCount2 value, which can differ from getSize used by getCount.
		return dataManager.getCount2();
	}
	
	@Override
	public int getCount() {
		return dataManager == null ? 0 : dataManager.getSize();
	}
	
	@Override
	public Object getItem(int position) {
		return dataManager.getItem(position);
	}
	
	protected void checkPosition(int position) {
		// Unlike the item list adapter, the network is checked before the flags, so nothing is
		// requested without a network.
		if (MainActivity.isNetworkAvailable()) {
			if (dataManager.isSelected(position)) {
				loadNext();
			} else if (dataManager.isExpanded(position)) {
				refreshData();
			}
		}
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	public void pullRefresh() {
		if (loading) {
			notifyReset();
		} else {
			refreshing = true;
			dataManager.clearSelection();
		}
	}
	
	public void forceRefresh() {
		// Starts a refresh even while a load is running, since the loading flag is not checked.
		refreshing = true;
		dataManager.clearSelection();
	}
	
	public void loadIfEmpty() {
		if (!MainActivity.isNetworkAvailable()) {
			// The code -1 is negative, so onError reports the failure without redrawing and also
			// clears loading.
			onError(-1, "没有网络连接，请检查网络设置~");
		} else if (getCount() <= 0 && !loading) {
			refreshing = false;
			dataManager.clearSelection();
		}
	}
	
	protected void loadNext() {
		if (!loading) {
			refreshing = false;
			dataManager.selectAll();
		}
	}
	
	protected void onLoadFinished() {
	}
	
	protected void refreshData() {
		if (!loading) {
			refreshing = false;
			dataManager.refresh();
		}
	}
	
	@Override
	public void hideProgress() {
	}
	
	@Override
	public void onComplete() {
		if (listView != null) {
			listView.onComplete();
		}
		// loading stays true after completion until onError clears it.
		loading = true;
	}
	
	@Override
	public void onError(int code, String message) {
		if (refreshing) {
			notifyShowError(code, message);
		} else {
			notifyError(code, message);
		}
		
		if (code > 0) {
			notifyDataSetChanged();
		}
		loading = false;
	}
	
	@Override
	public void scrollToPosition(int position) {
	}
	
	@Override
	public void showMessage(String caption) {
	}
	
	@Override
	public void showResult(boolean success, String message) {
		notifyResult(success, message);
	}
	
	protected void hideLoading() {
		if (listView != null) {
			listView.hideProgress();
		}
	}
	
	protected void notifyResult(boolean succeeded, String message) {
		if (listView != null) {
			listView.showResult(succeeded, message);
		}
	}
	
	protected void notifyError(int code, String message) {
		if (listView != null) {
			listView.onError(code, message);
		}
	}
	
	private void notifyShowError(int errorCode, String errorMessage) {
		if (listView != null) {
			listView.showError(errorCode, errorMessage);
		}
	}
	
	private void notifyReset() {
		if (listView != null) {
			listView.onReset();
		}
	}
}
