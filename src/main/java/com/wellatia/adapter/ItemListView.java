/*
 * Extends LoadingView with reset, error, empty-state and load-more callbacks.
 */
package com.wellatia.adapter;

public interface ItemListView extends LoadingView {
    public void onReset();

    public void showError(int errorCode, String errorMessage);

    public void showEmpty();

    public void onLoadMore();
}
