/*
 * Base pull-to-refresh list fragment with a loading spinner, a footer spinner and a reached-bottom
 * prompt; a subclass supplies the adapter and may replace the content layout or add rows. The
 * adapter drives the UI through the ItemListView callbacks. footerSpinnerShown and
 * bottomPromptShown record visibility so that a recreated view can restore it. refreshInProgress
 * and headerResetPending carry an unfinished pull across view destruction so that onResume can
 * reset the list header. As a Refreshable, refresh scrolls back to the top, or starts a pull when
 * the list is already there.
 */
package com.wellatia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellatia.R;
import com.wellatia.activity.Refreshable;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.adapter.ItemListView;
import com.wellatia.util.AppUtils;

public abstract class TwoColListFragment extends Fragment
    implements PullToRefreshBase.OnRefreshListener,ItemListView,Refreshable {
    private static final String TAG = "TwoColListFragment";
    private Context context;
    private PullToRefreshListView listView;
    private View loadingSpinner;
    private View footerSpinner;
    private View bottomPrompt;
    private BaseListAdapter adapter;

    private boolean paused = false;
    private boolean footerSpinnerShown = false;
    private boolean refreshInProgress = false;
    private boolean headerResetPending = false;
    private boolean bottomPromptShown = false;

    @Override
    public void refresh() {
        // Scroll back to the top first; refresh only when already there
        if (listView != null)
        if (!listView.isFirstItemVisible()) {
            ((ListView)listView.getRefreshableView()).setSelection(0);
        }else
        {
            listView.refreshPositively();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for toasts and the network check.
        context = getActivity();
    }


    /**
     * Called at most once per instance, on first view creation; the adapter then survives later
     * view recreations.
     */
    public abstract BaseListAdapter createAdapter();

    @Override
    public void showEmpty() {

    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Set by onDestroyView when a pull was still running; the header is reset once on the next
        // resume and the flag cleared.
        if (headerResetPending) {
            listView.resetHeaderOnCreate();
            headerResetPending = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view must contain the list_loading_spinner and list_listview ids, including
        // when createContentView is overridden.
        View contentView = createContentView(inflater);
        onContentViewCreated(contentView);

        View blankHeader = inflater.inflate(R.layout.list_blank_header, null);

        View footerSpinnerHost = inflater.inflate(R.layout.list_footer_spinner, null);
        footerSpinner = footerSpinnerHost.findViewById(R.id.pb_spinner);

        loadingSpinner = contentView.findViewById(R.id.list_loading_spinner);
        loadingSpinner.setVisibility(View.GONE);

        listView = (PullToRefreshListView) contentView.findViewById(R.id.list_listview);
        listView.setOnRefreshListener(this);

        // Header and footer rows are all added before setAdapter. The blank header leads the
        // headers, and the bottom prompt from addFooterView comes before the footer spinner.
        ListView refreshableView = listView.getRefreshableView();
        refreshableView.addHeaderView(blankHeader);
        addFooterView(inflater, refreshableView);
        refreshableView.addFooterView(footerSpinnerHost);
        addHeaderView(inflater, refreshableView);

        // Restores the footer spinner's visibility from before a view recreation.
        if (footerSpinnerShown) {
            footerSpinner.setVisibility(View.VISIBLE);
        } else {
            footerSpinner.setVisibility(View.GONE);
        }

        if (adapter == null) {
            adapter = createAdapter();
            adapter.setItemListView(this);
        }
        refreshableView.setAdapter(adapter);
        loadData();
        return contentView;
    }

    protected void addHeaderView(LayoutInflater inflater, ListView listView) {
    }

    /**
     * The default footer is the bottom prompt. An override that skips super leaves bottomPrompt
     * null, so showBottomPrompt does nothing.
     */
    protected void addFooterView(LayoutInflater inflater, ListView listView) {
        View bottomPromptHost = inflater.inflate(R.layout.list_reach_bottom_prompt, null);
        bottomPrompt = bottomPromptHost.findViewById(R.id.scroll_bottom_prompt);
        if (bottomPromptShown) {
            bottomPrompt.setVisibility(View.VISIBLE);
        } else {
            bottomPrompt.setVisibility(View.GONE);
        }
        listView.addFooterView(bottomPromptHost);
    }

    protected void showBottomPrompt() {
        if (bottomPrompt == null || adapter == null) return;
        // Shown only with at least 5 items; a list of 4 that reaches the bottom gets no prompt.
        if (adapter.getCount() >= 5) {
            bottomPrompt.setVisibility(View.VISIBLE);
            bottomPromptShown = true;
        }
    }

    protected void hideBottomPrompt() {
        if (bottomPrompt != null) {
            bottomPrompt.setVisibility(View.GONE);
            bottomPromptShown = false;
        }
    }

    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.list_no_divider, null);
    }

    protected void onContentViewCreated(View contentView) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView = null;
        footerSpinner = null;
        loadingSpinner = null;
        bottomPrompt = null;
        // Remembers an unfinished pull so that onResume can reset the header.
        if (refreshInProgress) {
            headerResetPending = true;
        } else {
            headerResetPending = false;
        }
    }

    protected void loadData() {
        if (adapter != null) {
            adapter.refreshIfEmpty();
        }
    }

    @Override
    public void onRefresh() {
        // With no network, a toast is shown, the indicator is released and no request is sent;
        // refreshInProgress is left as it was.
        if (!AppUtils.isNetworkAvailable(context)) {
            AppUtils.showNoNetworkToast(context);
            if (listView != null) {
                listView.onRefreshComplete();
            }
            return;
        }

        if (adapter != null) {
            adapter.pullRefresh();
            // The flag is set only when a request was actually started, and only showError clears
            // it.
            refreshInProgress = true;
        }
        onRefreshRequested();
    }

    /**
     * Hook for subclasses, called after a refresh is started, even when the adapter is null.
     */
    protected void onRefreshRequested() {
    }

    @Override
    public void hideProgress() {
        showLoadingSpinner();
    }

    @Override
    public void showResult(boolean success, String msg) {
        hideLoadingSpinner();
        // Toasts are suppressed while paused or when no message is given.
        if (!paused && msg != null) {
            AppUtils.showShortToast(context, msg);
        }
    }

    @Override
    public void onComplete() {
        // A completed load shows the footer spinner and hides the bottom prompt.
        showFooterSpinner();
        hideBottomPrompt();
    }

    @Override
    public void onError(int itemCount, String msg) {
        hideFooterSpinner();
        if (msg != null) {
            showMessage(msg);
        }
    }

    @Override
    public void onLoadMore() {
        // Subject to the 5-item threshold in showBottomPrompt.
        showBottomPrompt();
    }

    @Override
    public void showMessage(String msg) {
        // Unlike showResult, this does not check msg for null; onError checks it before calling.
        if (!paused) {
            AppUtils.showShortToast(context, msg);
        }
    }

    private void showLoadingSpinner() {
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingSpinner() {
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.GONE);
        }
    }

    protected void showFooterSpinner() {
        if (footerSpinner != null) {
            footerSpinner.setVisibility(View.VISIBLE);
        }
        // The flag is updated even without a view, so onCreateView can restore the state later.
        footerSpinnerShown = true;
    }

    protected void hideFooterSpinner() {
        if (footerSpinner != null) {
            footerSpinner.setVisibility(View.GONE);
        }
        footerSpinnerShown = false;
    }

    @Override
    public void showError(int itemCount, String msg) {
        finishRefresh();
        // The only place a running pull is marked finished; a later onDestroyView then sets no
        // pending header reset.
        refreshInProgress = false;
        if (!paused && msg != null) {
            AppUtils.showShortToast(context, msg);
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
        // onReset only releases the pull indicator and leaves refreshInProgress unchanged.
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }


}
