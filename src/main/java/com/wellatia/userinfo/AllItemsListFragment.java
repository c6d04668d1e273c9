/*
 * Lists one user's items and tracks two pieces of view state, a loading spinner and a reach-bottom
 * footer, driven by the ItemListView callbacks from KeywordItemsAdapter. The arguments give the
 * item count and uid. onCreateView builds the list, header and footer, and reuses the adapter
 * across view recreations. The loading and showBottomPrompt flags outlive the views, so a rebuilt
 * view restores the same visibility.
 */
package com.wellatia.userinfo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.adapter.ItemListView;
import com.wellatia.adapter.KeywordItemsAdapter;

public class AllItemsListFragment extends Fragment implements ItemListView {

	public static final String ARG_ITEMS_NUM = "items_num";

	public static final String ARG_QUERY_UID = "query_uid";

	private int itemsNum = 0;

	private String queryUid;

	private KeywordItemsAdapter adapter;

	private Context context;

	private View bottomPrompt;

	private boolean showBottomPrompt = false;

	private View loadingSpinner;

	private boolean loading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			itemsNum = bundle.getInt(ARG_ITEMS_NUM);
			queryUid = bundle.getString(ARG_QUERY_UID);
		}

		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_info_all_items_fragment, null);

		TextView tvNumItems = (TextView) view.findViewById(R.id.tv_num_items);
		// Concatenating with an empty string makes the text a String; setText with a bare int
		// would be read as a resource id.
		tvNumItems.setText("" + itemsNum);

		loadingSpinner = view.findViewById(R.id.list_loading_spinner);
		if (loading) {
			loadingSpinner.setVisibility(View.VISIBLE);
		} else {
			loadingSpinner.setVisibility(View.INVISIBLE);
		}

		View header = inflater.inflate(R.layout.list_blank_header_short, null);

		// The header and footer are added before setAdapter, which older ListView versions
		// require.
		ListView list = (ListView) view.findViewById(R.id.list);
		list.addHeaderView(header);
		addBottomPrompt(inflater, list);

		// The adapter is created once per fragment, so loaded items survive view recreation, and
		// refreshIfEmpty is called on every view creation.
		if (adapter == null) {
			adapter = new KeywordItemsAdapter(context, queryUid);
			adapter.setItemListView(this);
		}
		list.setAdapter(adapter);
		adapter.refreshIfEmpty();

		return view;
	}

	private void addBottomPrompt(LayoutInflater inflater, ListView list) {
		View footer = inflater.inflate(R.layout.list_reach_bottom_prompt, null);
		bottomPrompt = footer.findViewById(R.id.scroll_bottom_prompt);

		if (showBottomPrompt) {
			bottomPrompt.setVisibility(View.VISIBLE);
		} else {
			bottomPrompt.setVisibility(View.GONE);
		}

		list.addFooterView(footer);
	}

	private void hideBottomPrompt() {
		if (bottomPrompt != null) {
			bottomPrompt.setVisibility(View.GONE);
			showBottomPrompt = false;
		}
	}

	/**
	 * Shows the footer only once the adapter holds at least 5 rows, so a short list of, say, 4
	 * items never shows it.
	 */
	private void showBottomPrompt() {
		if (bottomPrompt != null) {
			if (adapter != null && adapter.getCount() >= 5) {
				bottomPrompt.setVisibility(View.VISIBLE);
				showBottomPrompt = true;
			}
		}
	}

	/**
	 * The view is null before onCreateView, but the flag is set regardless so that onCreateView
	 * picks it up.
	 */
	private void showLoading() {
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

	@Override
	public void hideProgress() {
		showLoading();
	}

	@Override
	public void showMessage(String message) {
		//do nothing
	}

	@Override
	public void showError(int code, String message) {
		// do nothing
	}

	@Override
	public void showResult(boolean loadMore, String message) {
		hideLoading();
	}

	@Override
	public void onComplete() {
		showLoading();
		hideBottomPrompt();
	}

	@Override
	public void onError(int code, String message) {
		hideLoading();
	}

	@Override
	public void onReset() {
		// do nothing
	}

	@Override
	public void showEmpty() {
		// do nothing
	}

	@Override
	public void onLoadMore() {
		showBottomPrompt();
	}

}
