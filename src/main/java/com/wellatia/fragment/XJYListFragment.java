/*
 * Provides a base for a pull-to-refresh item list whose adapter subclasses create. onCreateView
 * builds the list in a fixed order: a short blank header, subclass headers, an empty-state header,
 * subclass footers, a reach-bottom prompt, then a footer spinner. It then attaches the adapter,
 * which survives view recreation. The adapter drives the view through the ItemListView callbacks.
 * Flags remember spinner and prompt state so that a rebuilt view shows the same state. Clicking a
 * row opens its detail screen, and a returned detail updates that row in place.
 */
package com.wellatia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellatia.R;
import com.wellatia.activity.Refreshable;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.adapter.ItemListView;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.util.AppUtils;

public abstract class XJYListFragment extends Fragment implements
		OnItemClickListener, OnRefreshListener, ItemListView, Refreshable {

	/**
	 * This is the request code for the item detail screen; onActivityResult handles only results
	 * carrying this code.
	 */
	private static final int REQUEST_DETAIL = 1;

	private View loadingSpinner;
	private View footerSpinner;
	private View bottomPrompt;
	private View emptyHeader;
	private View emptyView;
	/**
	 * Unlike the other views, this one is package-visible. It holds the retry layout inside the
	 * empty header.
	 */
	View refreshLayout;
	private PullToRefreshListView listView;

	/**
	 * The adapter is package-visible and kept across view recreation; createAdapter builds it only
	 * once.
	 */
	BaseListAdapter adapter;
	private Context context;

	private boolean paused = false;
	private boolean destroyed = false;
	/**
	 * Set when a pull refresh is handed to the adapter and cleared only by finishRefresh. While it
	 * is set, refresh() does nothing.
	 */
	private boolean refreshing = false;
	/**
	 * onDestroyView sets this when the view goes away during a refresh, so that onResume can reset
	 * the rebuilt list's header.
	 */
	private boolean needResetHeader = false;
	/**
	 * This flag and the two below mirror the loading spinner, footer spinner and bottom prompt.
	 * onCreateView and addBottomPrompt use them to restore that state on a new view.
	 */
	private boolean loading = false;
	private boolean footerSpinnerVisible = false;
	private boolean bottomPromptVisible = false;
	/**
	 * Adapter index of the last clicked item, or -1 before any click. handleDetailResult acts only
	 * when it is 0 or more.
	 */
	protected int selectedPosition = -1;

	@Override
	public void refresh() {
		// Skipped while a pull refresh is running. Otherwise it scrolls to the first row when that
		// row is not visible, then starts a refresh through the list view.
		if (this.listView != null && !refreshing) {
			if (!this.listView.isFirstItemVisible()) {
				((ListView) this.listView.getRefreshableView())
						.setSelection(0);
			}
			this.listView.refreshPositively();
		}
	}

	public void setRefreshEnabled(boolean enabled) {
		if (listView != null) {
			listView.setPullToRefreshEnabled(enabled);
		}
	}

	protected void scrollToTop() {
		if (this.listView != null && !this.listView.isFirstItemVisible()) {
			((ListView) this.listView.getRefreshableView()).setSelection(0);
		}
	}

	/**
	 * Unlike refresh, this neither checks the refreshing flag nor scrolls to the top.
	 */
	protected void refreshList() {
		if (this.listView != null) {
			this.listView.refreshPositively();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.destroyed = false;
		this.context = getActivity();
	}

	@Override
	public void onDestroy() {
		this.destroyed = true;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		this.paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.paused = false;
		// listView is used without a null check, so this relies on onCreateView having rebuilt the
		// view before onResume whenever the flag is set.
		if (needResetHeader) {
			this.listView.resetHeaderOnCreate();
			needResetHeader = false;
		}
	}

	protected boolean isPaused() {
		return paused;
	}

	public boolean isDestroyedFlag() {
		return this.destroyed;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Subclasses may supply their own layout, but it must contain list_loading_spinner and
		// list_listview, which are looked up below.
		View layout = createContentView(inflater, container, savedInstanceState);

		View footerLayout2 = inflater.inflate(R.layout.list_footer_spinner,
				null);
		this.footerSpinner = footerLayout2.findViewById(R.id.pb_spinner);
		this.footerSpinner.setVisibility(View.GONE);
		// Restores the footer spinner's state from before the view was rebuilt.
		if (footerSpinnerVisible) {
			this.footerSpinner.setVisibility(View.VISIBLE);
		} else {
			this.footerSpinner.setVisibility(View.GONE);
		}

		loadingSpinner = layout.findViewById(R.id.list_loading_spinner);
		// Restores the loading spinner the same way; INVISIBLE keeps its space in the layout.
		if (loading) {
			loadingSpinner.setVisibility(View.VISIBLE);
		} else {
			loadingSpinner.setVisibility(View.INVISIBLE);
		}

		listView = (PullToRefreshListView) layout
				.findViewById(R.id.list_listview);
		listView.setOnRefreshListener(this);
		ListView refreshableView = (ListView) listView.getRefreshableView();

		addShortHeader(inflater, refreshableView);
		// onSetupList runs between the short header and the empty header, so subclass headers sit
		// between those two.
		onSetupList(inflater, refreshableView);
		addEmptyHeader(inflater, refreshableView);
		onSetupFooters(inflater, refreshableView);
		addBottomPrompt(inflater, refreshableView);

		// The spinner footer follows the bottom prompt. onSetupExtras runs after it, so footers
		// added there come last.
		refreshableView.addFooterView(footerLayout2);
		onSetupExtras(inflater, refreshableView);

		refreshableView.setOnItemClickListener(this);
		onListReady(refreshableView);

		// Only the first view creates the adapter and registers this fragment as its callback;
		// later views reuse it.
		if (adapter == null) {
			adapter = createAdapter();
			adapter.setItemListView(this);
		}
		refreshableView.setAdapter(adapter);
		// Asks the adapter to refresh if it is empty, on every view creation.
		refreshAdapter();
		onViewReady();
		return layout;
	}

	protected void onSetupExtras(LayoutInflater inflater, ListView listView) {

	}

	protected void refreshAdapter() {
		if (this.adapter != null) {
			this.adapter.refreshIfEmpty();
		}
	}

	protected void onViewReady() {

	}

	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, null);
	}

	protected void addShortHeader(LayoutInflater inflater, ListView listView) {

		listView.addHeaderView(inflater.inflate(
				R.layout.list_blank_header_short, null));
	}

	protected void addSpaceHeader(ListView listView, int spaceHeight) {
		listView.addHeaderView(createSpaceView(spaceHeight));
	}

	/**
	 * Builds a 3 px wide TextView whose height is the given dp value converted to pixels, for use
	 * as a blank header.
	 */
	private View createSpaceView(int height) {
		TextView space = new TextView(context);
		space.setHeight(AppUtils.dpToPxFromContext(context, height));
		space.setWidth(3);
		return space;
	}

	protected void setTopPadding(int paddingDp) {
		// Does nothing before the view exists or before onCreate has set the context.
		if (this.listView == null || context == null) {
			return;
		}
		// The converted value is added to the current top padding instead of replacing it, so two
		// calls with 8 each add 16 dp in total.
		int paddingTop = AppUtils.dpToPxFromContext(context, paddingDp);
		this.listView.setPadding(this.listView.getPaddingLeft(), paddingTop
				+ this.listView.getPaddingTop(), this.listView.getPaddingRight(),
				this.listView.getPaddingBottom());
	}

	protected void onSetupList(LayoutInflater inflater, ListView listView) {

	}

	/**
	 * Footers added here come before the bottom prompt and the footer spinner.
	 */
	protected void onSetupFooters(LayoutInflater inflater, ListView listView) {

	}

	protected void addBottomPrompt(LayoutInflater inflater, ListView listView) {
		// The layout from bottomPromptLayoutId must contain scroll_bottom_prompt; its visibility
		// is then restored from bottomPromptVisible.
		View bottom = inflater.inflate(bottomPromptLayoutId(), null);
		this.bottomPrompt = bottom.findViewById(R.id.scroll_bottom_prompt);
		if (bottomPromptVisible) {
			this.bottomPrompt.setVisibility(View.VISIBLE);
		} else {
			this.bottomPrompt.setVisibility(View.GONE);
		}
		listView.addFooterView(bottom);
	}

	protected int bottomPromptLayoutId() {
		return R.layout.list_reach_bottom_prompt;
	}

	protected void hideBottomPrompt() {
		// The flag is cleared only when the prompt view exists, so a hide while the view is
		// destroyed leaves the remembered state as it was.
		if (this.bottomPrompt != null) {
			this.bottomPrompt.setVisibility(View.GONE);
			this.bottomPromptVisible = false;
		}
	}

	protected void showBottomPrompt() {
		// The prompt appears only with at least five adapter rows: with 3 rows nothing changes,
		// while with 5 the prompt appears.
		if (this.bottomPrompt != null && hasEnoughItems()) {
			this.bottomPrompt.setVisibility(View.VISIBLE);
			this.bottomPromptVisible = true;
		}
	}

	protected boolean hasEnoughItems() {
		return this.adapter != null && this.adapter.getCount() >= 5;
	}

	protected void addEmptyHeader(LayoutInflater inflater, ListView listView) {
		// The empty state is added as a list header, not set as the ListView's empty view, so it
		// sits among the other headers.
		emptyHeader = createEmptyView(inflater);
		listView.addHeaderView(emptyHeader);
	}

	private View createEmptyView(LayoutInflater inflater) {
		// The layout from emptyLayoutId must contain empty_view, ll_refresh and btn_refresh. Both
		// states start hidden, and the refresh button gets an XJYListClickListener bound to this
		// fragment.
		View empty = inflater.inflate(emptyLayoutId(), null);
		emptyView = empty.findViewById(R.id.empty_view);
		emptyView.setVisibility(View.GONE);
		refreshLayout = empty.findViewById(R.id.ll_refresh);
		refreshLayout.setVisibility(View.GONE);
		empty.findViewById(R.id.btn_refresh).setOnClickListener(new XJYListClickListener(this));
		// Runs after the click listener is wired, so subclasses see a fully built empty view.
		onEmptyViewCreated(empty);
		return empty;
	}

	protected void onEmptyViewCreated(View empty) {

	}

	protected int emptyLayoutId() {
		return R.layout.list_empty_view_pic_text_refresh;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.listView = null;
		this.loadingSpinner = null;
		this.bottomPrompt = null;
		this.footerSpinner = null;
		this.emptyHeader = null;
		this.emptyView = null;
		this.refreshLayout = null;
		// Records whether a pull refresh was still running, so that onResume calls
		// resetHeaderOnCreate on the next view.
		if (refreshing) {
			needResetHeader = true;
		} else {
			needResetHeader = false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results for REQUEST_DETAIL are handled; canceled results and other codes
		// are ignored.
		if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
			handleDetailResult(data);
		}
	}

	protected void handleDetailResult(Intent data) {
		if (data != null) {
			// Expects a serializable ItemDetail under the extra key ItemDetail.
			ItemDetail detail = (ItemDetail) data
					.getSerializableExtra("ItemDetail");
			// Needs a detail with an itemId, a prior row click and an adapter; otherwise the
			// result is dropped.
			if (detail != null && detail.itemId != null
					&& selectedPosition >= 0 && adapter != null) {
				ItemBrief item = (ItemBrief) adapter.getItem(selectedPosition);
				updateItem(item, detail);
			}
		}
	}

	private void updateItem(ItemBrief item, ItemDetail detail) {
		// The stored row must still carry the same itemId. If the list changed after the click,
		// for example through a refresh, the update is skipped.
		if (item != null && item.itemId != null
				&& item.itemId.equals(detail.itemId)) {
			// Subclasses copy detail fields into the row in onItemUpdated, and only then is the
			// adapter notified.
			onItemUpdated(item, detail);
			this.notifyAdapter();
		}
	}

	protected void onItemUpdated(ItemBrief target, ItemDetail detail) {

	}

	protected void notifyAdapter() {
		// The adapter is assumed to be non-null; its caller updateItem is reached only after
		// handleDetailResult checked that.
		adapter.notifyDataSetChanged();
	}

	public abstract BaseListAdapter createAdapter();

	protected void onListReady(ListView listView) {

	}

	@Override
	public void onRefresh() {
		if (!AppUtils.isNetworkAvailable(context)) {
			AppUtils.showNoNetworkToast(context);
			// When offline, the pull ends at once so the header does not stay in its refreshing
			// state.
			listView.onRefreshComplete();
		} else {
			if (adapter != null) {
				adapter.pullRefresh();
				// refreshing is set only when an adapter took the refresh, yet onRefreshRequested
				// runs either way while online.
				refreshing = true;
			}
			onRefreshRequested();
		}
	}

	protected void onRefreshRequested() {

	}

	@Override
	public void hideProgress() {
		this.showLoading();
	}

	@Override
	public void showResult(boolean succeed, String message) {
		// Hides the loading spinner whatever succeed says. The message toast is skipped while
		// paused.
		this.hideLoading();
		if (!paused && message != null) {
			AppUtils.showShortToast(context, message);
		}
	}

	@Override
	public void onComplete() {
		// Shows the footer spinner and hides the bottom prompt at the same time, so the two never
		// show together through this path.
		showFooterSpinner();
		hideBottomPrompt();
	}

	@Override
	public void onError(int errorCode, String message) {
		this.hideFooterSpinner();
		if (message != null) {
			this.showMessage(message);
		}
		// The error code then chooses the empty-state view through updateEmptyState.
		updateEmptyState(errorCode);
	}

	@Override
	public void onLoadMore() {
		// The prompt appears only when hasEnoughItems holds.
		this.showBottomPrompt();
	}

	@Override
	public void showEmpty() {
		// Code 0 shows the empty view when the adapter has no rows.
		updateEmptyState(0);
	}

	@Override
	public void showMessage(String message) {
		// Toasts are suppressed between onPause and onResume.
		if (!paused) {
			AppUtils.showShortToast(context, message);
		}
	}

	@Override
	public void showError(int errorCode, String message) {
		// Ends the pull, clears refreshing and hides the footer spinner, then shows the toast and
		// picks the empty-state view.
		finishRefresh();
		if (!paused && message != null) {
			AppUtils.showShortToast(context, message);
		}
		updateEmptyState(errorCode);
	}

	private void finishRefresh() {
		if (this.listView != null) {
			this.listView.onRefreshComplete();
		}
		// finishRefresh is the only place in this class that sets refreshing back to false.
		refreshing = false;
		hideFooterSpinner();
	}

	@Override
	public void onReset() {
		// Ends only the pull gesture; refreshing and the spinners keep their state.
		if (this.listView != null) {
			this.listView.onRefreshComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the adapter index from the row's tag instead of using the click position, which in
		// a ListView also counts header views. A row without the tag is ignored.
		Object posTag = view.getTag(R.id.tag_key_position);
		if (posTag != null) {
			int pos = (Integer) posTag;
			// A non-Integer tag would throw ClassCastException on the cast above.
			ItemBrief item = (ItemBrief) adapter.getItem(pos);
			if (item != null) {
				selectedPosition = pos;
				loadItemDetail(item.itemId);
			} else {
				// A tagged index that yields no item shows a toast suggesting a pull refresh.
				AppUtils.showShortToast(context, "数据错误，请尝试下拉刷新解决问题");
			}
		}
	}

	protected void loadItemDetail(String itemId) {
		// Uses REQUEST_DETAIL, so the detail screen's result comes back through onActivityResult
		// to handleDetailResult.
		ActivityLauncher.openItemDetailForResult(itemId, this, true,
				REQUEST_DETAIL);
	}

	void showFooterSpinner() {
		// The flag is updated even without a view, so the next onCreateView shows the spinner.
		if (footerSpinner != null) {
			this.footerSpinner.setVisibility(View.VISIBLE);
		}
		footerSpinnerVisible = true;
	}

	void hideFooterSpinner() {
		if (footerSpinner != null) {
			this.footerSpinner.setVisibility(View.GONE);
		}
		footerSpinnerVisible = false;
	}

	private void showLoading() {
		// The loading flag is updated even without a view, so a rebuilt view restores it.
		if (loadingSpinner != null) {
			loadingSpinner.setVisibility(View.VISIBLE);
		}
		loading = true;
	}

	private void hideLoading() {
		if (loadingSpinner != null) {
			loadingSpinner.setVisibility(View.INVISIBLE);
		}
		loading = false;
	}

	/**
	 * Shows the empty view for code 0 or the retry layout for code -1 when the
	 * list has no items.
	 */
	protected void updateEmptyState(int errorCode) {
		// Does nothing before the empty header exists or after onDestroyView.
		if (emptyView != null && refreshLayout != null) {
			// When rows exist, both views are hidden whatever the code. With 0 rows, any code
			// other than 0 or -1, such as 3, leaves both as they were.
			if (adapter != null && adapter.getCount() == 0) {
				if (errorCode == 0) {
					emptyView.setVisibility(View.VISIBLE);
					refreshLayout.setVisibility(View.GONE);
				} else if (errorCode == -1) {
					emptyView.setVisibility(View.GONE);
					refreshLayout.setVisibility(View.VISIBLE);
				}
			} else {
				emptyView.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.GONE);
			}
		}

	}

	protected int getItemCount() {
		// Returns the adapter's row count, or 0 when no adapter exists yet.
		if (adapter != null) {
			return adapter.getCount();
		}
		return 0;
	}

}
