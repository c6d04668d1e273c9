/*
 * Provides a base for a pull-to-refresh message list whose MessageListAdapter subclasses supply
 * through createAdapter. onCreateView builds the list with a footer spinner, creates the adapter
 * only once and attaches it to each new view, then loads data when a session exists. onDestroyView
 * detaches the adapter again. The adapter reports back through the ItemListView callbacks, which
 * toggle the loading and footer spinners, end the pull gesture and show toasts. Subclasses hook in
 * through setupListView, onLoadFailed and the empty callbacks.
 */
package com.wellatia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellatia.R;
import com.wellatia.adapter.ItemListView;
import com.wellatia.adapter.MessageListAdapter;
import com.wellatia.data.UserSession;
import com.wellatia.util.AppUtils;

public abstract class XJYExpandableListFragment extends Fragment implements
        OnRefreshListener, ItemListView {

    protected PullToRefreshListView listView;

    private View loadingSpinner;
    private View footerSpinner;
    protected Context context;
    /**
     * The adapter is kept across view recreation, so rows already loaded survive while the view is
     * rebuilt.
     */
    private MessageListAdapter adapter;
    /**
     * showResult and showError check this flag before showing a toast.
     */
    private boolean suppressToast = false;

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.resetItems();
        }
    }

    /**
     * Jumps to the first row of the inner ListView, and does nothing once onDestroyView has
     * cleared the list.
     */
    public void scrollToTop() {
        if (listView != null) {
            ListView refreshableView = (ListView) this.listView.getRefreshableView();
            if (refreshableView != null) {
                refreshableView.setSelection(0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the host activity from this point on, for toasts and network checks; onDestroyView
        // does not clear it.
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.msg_list, null);
        View footerLayout = inflater.inflate(R.layout.list_footer_spinner,
                null);
        this.footerSpinner = footerLayout.findViewById(R.id.pb_spinner);
        // 8 is View.GONE, so the footer spinner starts hidden until onComplete shows it.
        this.footerSpinner.setVisibility(8);

        loadingSpinner = layout.findViewById(R.id.list_loading_spinner);
        // 4 is View.INVISIBLE, so the loading spinner keeps its space while hidden.
        loadingSpinner.setVisibility(4);

        listView = (PullToRefreshListView) layout.findViewById(R.id.exp_list_explistview);
        listView.setOnRefreshListener(this);
        ListView refreshableView = (ListView) listView.getRefreshableView();
        // The footer is added before setAdapter, which older ListView versions require for
        // footers.
        refreshableView.addFooterView(footerLayout);

        // This hook runs after the spinner footer is added and before the adapter is set, so
        // subclass headers and footers are in place first.
        setupListView(inflater, refreshableView);

        // Only the first view creates the adapter and registers this fragment as its callback.
        // Later views reuse that same adapter.
        if (adapter == null) {
            this.adapter = createAdapter();
            this.adapter.setItemListView(this);
        }
        // Pairs with setListView(null) in onDestroyView, so the adapter always points at the
        // current list.
        this.adapter.setListView(refreshableView);
        refreshableView.setAdapter(this.adapter);
        // loadData runs on every view creation.
        loadData();
        return layout;
    }

    protected void setupListView(LayoutInflater inflater, ListView listView) {

    }

    /**
     * Receives the adapter's error code from onError; the default does nothing.
     */
    protected void onLoadFailed(int lastErrorCode) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.listView = null;
        loadingSpinner = null;
        footerSpinner = null;
        this.adapter.setListView(null);
    }

    public abstract MessageListAdapter createAdapter();

    public void loadData() {
        // Needs both an adapter and a stored session id; otherwise the call does nothing.
        if (adapter != null && UserSession.hasSessionId()) {
            this.adapter.loadIfEmpty();
        }
    }

    @Override
    public void onRefresh() {
        // When offline, the pull ends at once so the header does not stay in its refreshing state.
        if (!AppUtils.isNetworkAvailable(context)) {
            AppUtils.showNoNetworkToast(context);
            listView.onRefreshComplete();
        } else {
            if (adapter != null) {
                adapter.pullRefresh();
            }
        }
    }

    @Override
    public void hideProgress() {
        this.showLoading();
    }

    @Override
    public void showResult(boolean succeed, String message) {
        // Hides the loading spinner whatever succeed says, since succeed is not read here.
        this.hideLoading();
        if (!suppressToast && message != null) {
            AppUtils.showShortToast(context, message);
        }
    }

    @Override
    public void onComplete() {
        showFooterSpinner();
    }

    @Override
    public void onError(int errorCode, String message) {
        // Hides the footer spinner and passes the message to showMessage, which is empty here. It
        // then gives subclasses the code through onLoadFailed.
        this.hideFooterSpinner();
        if (message != null) {
            this.showMessage(message);
        }
        onLoadFailed(errorCode);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(int errorCode, String message) {
        // Ends both the pull gesture and the footer spinner before the toast.
        finishRefresh();
        if (!suppressToast && message != null) {
            AppUtils.showShortToast(context, message);
        }
    }

    private void finishRefresh() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
        hideFooterSpinner();
    }

    @Override
    public void onReset() {
        // Only ends the pull gesture; the spinners keep their state.
        if (this.listView != null) {
            this.listView.onRefreshComplete();
        }
    }

    private void showFooterSpinner() {
        if (footerSpinner != null) {
            this.footerSpinner.setVisibility(View.VISIBLE);
        }
    }

    private void hideFooterSpinner() {
        if (footerSpinner != null) {
            this.footerSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * These spinner helpers are null-checked because onDestroyView clears the views while the
     * adapter still keeps this fragment as its callback.
     */
    private void showLoading() {
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.INVISIBLE);
        }
    }
}
