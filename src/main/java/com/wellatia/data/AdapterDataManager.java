package com.wellatia.data;

import com.wellatia.adapter.ErrorListener;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.PagedResult;
import com.wellatia.image.DataLoader;
import com.wellatia.image.WebService;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the data set of a list adapter. Additionally this class loads the
 * next set of data if the currently visible items come too close to the end
 * of the loaded sets.
 */
public abstract class AdapterDataManager implements SelectableItemList {

    /**
     * The number of items at the end of the current data set when the next call
     * for getting the list of items ahead is being dispatched.
     */
    private static final int PRELOAD_COUNT = 5;

    /**
     * Earlier data is offered only while the position is fewer than 100 rows past the placeholder
     * count.
     */
    private static final int LOAD_AHEAD_LIMIT = 100;

    /**
     * These codes are passed to ErrorListener.onError for every outcome, success included.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_NO_DATA = 0;
    private static final int STATE_SUCCESS = 1;

    protected ErrorListener listener;
    AdapterDataListener responseCallback;

    /** The maximum number of items which are held in the data set. */
    private final int MAX_ITEMS = 30 * 10;
    /**
     * The first placeholderCount entries are null placeholders for rows dropped from the front.
     */
    private ArrayList items = new ArrayList();

    /** Total number of items across all pages. */
    private int totalCount = 0;

    /** The number of placeholder at the start of the data set. */
    private int placeholderCount = 0;
    /**
     * Set once a request is dispatched. While it is set, isSelected and isExpanded return false,
     * so no second load is started.
     */
    boolean loading = false;
    LoadingKind loadingKind;
    /**
     * Set by the stop rule in handleLoadMoreResponse (a page that appended nothing), for subclasses
     * whose remaining count leaves out rows the adapter adds. A new list lifts it.
     */
    private boolean pagingStopped = false;

    public AdapterDataManager() {
    }

    /**
     * Counts placeholders as loaded and never goes below 0. For example, totalCount 120 with 100
     * entries held gives 20.
     */
    protected int getRemainingCount() {
        int loadedCount = getSelectedCount();
        int remaining = totalCount - loadedCount;
        return remaining < 0 ? 0 : remaining;
    }

    /**
     * This is the server total, so it can exceed the number of entries held.
     */
    @Override
    public int getCount() {
        return totalCount;
    }

    protected void clearItems() {
        items.clear();
    }

    protected boolean isPagingStopped() {
        return pagingStopped;
    }

    protected ArrayList getItems() {
        return items;
    }

    protected void onItemsChanged() {
    }

    /**
     * Returns true, if the current list of items is short before the current
     * view is scrolled to the bottom and more items are available.
     */
    @Override
    public boolean isSelected(int position) {
        // Asks for more once the position is within 5 of the end. For example, with 40 entries,
        // positions 36 to 39 qualify.
        return !loading && (items.size() - position < PRELOAD_COUNT)
                && getRemainingCount() > 0;
    }

    @Override
    public boolean isChecked(int position) {
        // True once the held entries reach the server total.
        return getRemainingCount() <= 0;
    }

    /**
     * {@inheritDoc} <br>
     * Returns true, if the current list of items has placeholder left. This
     * indicates that still data are available at the top of the list.
     */
    @Override
    public boolean isExpanded(int position) {
        if (loading) {
            return false;
        }

        boolean placeholderLeft = placeholderCount > 0;
        if (!placeholderLeft) {
            return false;
        }

        // For example, with 20 placeholders, positions below 120 qualify.
        boolean hasItemsLeft = position - placeholderCount < LOAD_AHEAD_LIMIT;
        return hasItemsLeft;
    }

    @Override
    public int getSelectedCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public void setItem(int position, Object newItem) {
        if (position >= 0 && position < items.size()) {
            items.set(position, newItem);
        }
    }

    @Override
    public void insertItem(int destinationPosition, Object insertedItem) {
        // Position equal to the size appends; other out-of-range positions are ignored.
        if (destinationPosition < 0 || destinationPosition > items.size()) {
            return;
        }
        items.add(destinationPosition, insertedItem);
    }

    @Override
    public void removeItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
    }

    @Override
    public void clearSelection() {
        // Starts a full reload marked NEW.
        DataLoader req = createRefreshRequest();
        requestData(req);
        loadingKind = LoadingKind.NEW;
    }

    /**
     * A fresh AdapterDataListener is made for each request. onComplete fires at dispatch, before
     * any response arrives.
     */
    private void requestData(DataLoader req) {
        WebService connector = WebService.getInstance();
        responseCallback = new AdapterDataListener(this);
        connector.request(req, responseCallback);
        if (listener != null)
            listener.onComplete();
        loading = true;
    }

    @Override
    public void selectAll() {
        // Does nothing when the server reports no remaining items.
        if (getRemainingCount() > 0) {
            DataLoader req = createLoadMoreRequest();
            requestData(req);
            loadingKind = LoadingKind.LOAD_MORE;
        }
    }

    @Override
    public void refresh() {
        // The current placeholder count anchors the slice that precedes the held items.
        DataLoader req = createFormerRequest(placeholderCount);
        requestData(req);
        loadingKind = LoadingKind.LOAD_FORMER;
    }

    protected void onResponseParsed(ApiResponse parsedResponse) {
    }

    /**
     * Fills placeholders from the back. With 20 placeholders and 20 new items, the last item goes
     * to slot 19 and the first to slot 0.
     */
    void handleRefreshResponse(ApiResponse response) {
        PagedResult pagedResponse = (PagedResult) response;
        totalCount = pagedResponse.getCount();
        List list = pagedResponse.getList();
        if (list != null && list.size() > 0) {
            onItemsReceived(list);

            int newItemCount = list.size();
            int oldItemCount = items.size();
            for (int i = 0; i < newItemCount; i++) {
                Object newItem = list.get(newItemCount - i - 1);
                int position = placeholderCount - (i + 1);

                // New items beyond the available placeholders are dropped.
                if (position >= 0 && position < oldItemCount) {
                    items.set(position, newItem);
                }
            }

            // trimTail removes that many entries from the end and lowers placeholderCount by the
            // same amount, not below 0.
            if (needsTrim(newItemCount)) {
                trimTail(newItemCount);
            } else {
                placeholderCount = Math.max(0, placeholderCount - newItemCount);
            }
            notifySuccess(null);
        } else {
            notifyNoData(null);
        }
    }

    private void notifySuccess(String successMessage) {
        onDataLoaded();
        notifyStatus(STATE_SUCCESS, successMessage);
    }

    private void notifyNoData(String noDataMessage) {
        notifyStatus(STATE_NO_DATA, noDataMessage);
    }

    void notifyError(String errorMessage) {
        notifyStatus(STATE_ERROR, errorMessage);
    }

    /**
     * Success and no-data results also go through onError, carrying their status code.
     */
    private void notifyStatus(int status, String statusMessage) {
        if (listener != null) {
            listener.onError(status, statusMessage);
        }
    }

    protected void onDataLoaded() {
    }

    /**
     * Resets placeholders first. On an empty page the old entries stay and only no-data is
     * reported.
     */
    protected void applyNewResponse(ApiResponse response) {
        placeholderCount = 0;
        pagingStopped = false;
        PagedResult pagedResponse = (PagedResult) response;
        totalCount = pagedResponse.getCount();
        List list = pagedResponse.getList();
        if (list != null && list.size() > 0) {
            // replace all cached entries
            items.clear();
            onItemsReceived(list);
            items.addAll(list);
            onItemsChanged();
            notifySuccess(null);
        } else {
            notifyNoData(null);
        }
    }

    void handleLoadMoreResponse(ApiResponse response) {
        PagedResult pagedResponse = (PagedResult) response;
        totalCount = pagedResponse.getCount();
        List list = pagedResponse.getList();
        if (list != null && list.size() > 0) {
            int newSetCount = list.size();

            // Past MAX_ITEMS, leading entries are nulled as placeholders before appending. For
            // example, 290 real entries plus 20 new: slots 0 to 19 become placeholders and
            // placeholderCount becomes 20.
            if (needsTrim(newSetCount)) {
                fillPlaceholders(newSetCount);
            }

            int oldSize = getSelectedCount();
            onItemsReceived(list);
            appendItems(items, list);
            int newSize = getSelectedCount();

            // If nothing was appended, totalCount drops to the held size, so getRemainingCount
            // becomes 0 and loading stops.
            boolean elementsInserted = oldSize != newSize;
            pagingStopped = !elementsInserted;
            if (!elementsInserted) {
                totalCount = newSize;
            }

            onItemsChanged();
            notifySuccess(null);
        } else {
            notifyNoData(null);
        }
    }

    protected void onItemsReceived(List list) {
    }

    /**
     * Overrides may add fewer items than given; no change in size ends paging.
     */
    protected void appendItems(List items, List list) {
        items.addAll(list);
    }

    /**
     * Returns true, if the items of the adapter exceeds the limit of the count
     * entry which is to insert in the adapter. <br>
     * Important: the placeholders have to subtract from the total amount of
     * items to exclude those entries from the calculation.
     */
    protected boolean needsTrim(int newItemCount) {
        // For example, 300 held with 20 placeholders and 30 incoming: 280 plus 30 is 310, which
        // exceeds 300.
        int itemCountExclusivePlaceholders = items.size() - placeholderCount;
        int totalCount = itemCountExclusivePlaceholders + newItemCount;
        boolean needsTrim = totalCount > MAX_ITEMS;
        return needsTrim;
    }

    /**
     * items must already hold placeholderCount plus newItemCount entries, or set throws.
     */
    private void fillPlaceholders(int newItemCount) {
        for (int i = 0; i < newItemCount; i++) {
            int position = placeholderCount + i;
            items.set(position, null);
        }
        placeholderCount += newItemCount;
    }

    /**
     * Throws if fewer than newItemCount entries are held.
     */
    private void trimTail(int newItemCount) {
        for (int i = 0; i < newItemCount; i++) {
            items.remove(items.size() - 1);
        }
        placeholderCount -= newItemCount;

        if (placeholderCount < 0) {
            placeholderCount = 0;
        }
    }

    @Override
    public void applyChange(ErrorListener errorListener) {
        // This listener receives every status update and the onComplete call at dispatch.
        this.listener = errorListener;
    }

    /**
     * index is the current placeholder count.
     */
    protected abstract DataLoader createFormerRequest(int index);

    protected abstract DataLoader createRefreshRequest();

    protected abstract DataLoader createLoadMoreRequest();
}
