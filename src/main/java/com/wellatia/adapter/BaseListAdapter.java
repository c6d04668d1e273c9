/*
 * Base list adapter that pages a SelectableItemList and forwards progress and errors to an
 * optional ItemListView. Subclasses call checkPosition while binding rows, and the data source's
 * flags for that position decide whether the next page, more data or a load-more notice is
 * requested. Requests start through the data source (selectAll, refresh, clearSelection), and
 * results come back through the PositionedView callbacks on this object, which setDataSource hands
 * to the data source. The refreshing and loading flags are shared by these paths: refreshing picks
 * how an error is shown, and loading blocks new requests.
 */
package com.wellatia.adapter;

import android.widget.BaseAdapter;

import com.wellatia.activity.MainActivity;
import com.wellatia.data.SelectableItemList;

public abstract class BaseListAdapter extends BaseAdapter implements PositionedView {
    
    private ItemListView listView;
    private SelectableItemList dataSource;
    /**
     * True for loads started by pullRefresh or refreshAll; onError then reports through showError
     * instead of onError on the view.
     */
    protected boolean refreshing = false;
    /**
     * Set in onComplete and cleared in onError; while true, loadMore, loadNext, pullRefresh and
     * refreshIfEmpty start no request.
     */
    private boolean loading = false;
    
    public boolean isLoading() {
        return loading;
    }
    
    public void setDataSource(SelectableItemList dataSource) {
        this.dataSource = dataSource;
        // A data source must be set before paging or item edits are used; only getCount and
        // getItem cope with none, returning 0 and null.
        this.dataSource.applyChange(this);
    }
    
    public void setItemListView(ItemListView listView) {
        this.listView = listView;
    }
    
    protected void setItem(int position, Object item) {
        dataSource.setItem(position, item);
    }
    
    protected void removeItem(int position) {
        dataSource.removeItem(position);
    }
    
    protected void insertItem(int position, Object item) {
        dataSource.insertItem(position, item);
    }
    
    /**
     * Counts every item in the data source, whereas getCount returns the selected count that the
     * list shows.
     */
    public int getItemCount() {
        return dataSource.getCount();
    }
    
    @Override
    public int getCount() {
        return dataSource == null ? 0 : dataSource.getSelectedCount();
    }
    
    @Override
    public Object getItem(int position) {
        return dataSource == null ? null : dataSource.getItem(position);
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    protected void checkPosition(int position) {
        // The flags are tested in order (selected, expanded, checked) and only the first match
        // acts; the first two also need a network.
        if (dataSource.isSelected(position)) {
            if (MainActivity.isNetworkAvailable()) {
                loadNext();
            }
        } else if (dataSource.isExpanded(position)) {
            if (MainActivity.isNetworkAvailable()) {
                loadMore();
            }
        } else if (dataSource.isChecked(position)) {
            // Needs no network, because it only tells the view to show its load-more state.
            notifyLoadMore();
        }
    }
    
    protected void loadMore() {
        if (!loading) {
            refreshing = false;
            dataSource.refresh();
        }
    }
    
    public void pullRefresh() {
        // A pull while a load is running only resets the view's pull state instead of starting a
        // second request.
        if (loading) {
            notifyReset();
        } else {
            refreshing = true;
            dataSource.clearSelection();
        }
    }
    
    public void refreshAll() {
        // Unlike pullRefresh this ignores the loading flag, and without a network it both shows
        // the message and resets the view.
        if (!MainActivity.isNetworkAvailable()) {
            showMessage("没有网络连接，请检查网络设置~");
            notifyReset();
        } else {
            refreshing = true;
            dataSource.clearSelection();
        }
    }
    
    public void refreshIfEmpty() {
        if (!MainActivity.isNetworkAvailable()) {
            showMessage("没有网络连接，请检查网络设置~");
        } else if (!hasItems() && !loading) {
            refreshing = false;
            dataSource.clearSelection();
        }
    }
    
    protected boolean hasItems() {
        return getCount() > 0;
    }
    
    protected void loadNext() {
        if (!MainActivity.isNetworkAvailable()) {
            showMessage("没有网络连接，请检查网络设置~");
        } else if (!loading) {
            refreshing = false;
            dataSource.selectAll();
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
        // After completion loading stays true until onError clears it.
        loading = true;
    }
    
    @Override
    public void onError(int code, String message) {
        if (refreshing) {
            notifyShowError(code, message);
        } else {
            notifyError(code, message);
        }
        
        // Only positive codes redraw the list; zero and negative codes leave the shown rows
        // untouched.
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
        if (listView != null) {
            listView.showMessage(caption);
        }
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
    
    private void notifyError(int code, String message) {
        if (listView != null) {
            listView.onError(code, message);
        }
    }
    
    private void notifyLoadMore() {
        if (listView != null) {
            listView.onLoadMore();
        }
    }
    
    public void notifyResult(boolean succeeded, String message) {
        if (listView != null) {
            listView.showResult(succeeded, message);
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
    
    protected void notifyEmpty() {
        if (listView != null) {
            listView.showEmpty();
        }
    }
}
