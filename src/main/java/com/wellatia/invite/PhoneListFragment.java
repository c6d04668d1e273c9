/*
 * Lists the device's contacts so one can be picked for an SMS invite, with share-shortcut rows, a
 * second search box and an empty-state prompt added as list headers. Selection lives in the
 * enabled flag of each DisplayOption in contacts, and onItemClick keeps at most one set, telling
 * the host activity to show or hide its invite button. Search text is moved between the top box
 * and the in-list box as the sticky header appears or disappears. Contacts and the adapter outlive
 * the view, so recreating the view neither reloads nor duplicates them.
 */
package com.wellatia.invite;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.wellatia.R;
import com.wellatia.data.mode.DisplayOption;
import com.wellatia.util.ContactSync;

import java.util.ArrayList;
import java.util.List;

public class PhoneListFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Receives the three shortcut-row clicks; the host sets it right after creating the fragment.
	 */
	private InviteFriendsActions selectionListener;

	View stickyHeader;
	LayoutInflater inflater;
	private EditText searchBox;
	private EditText selectedSearchBox;
	protected PhoneListAdapter contactAdapter;

	protected List contacts = new ArrayList();
	private View emptyPromptView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.destroyed = false;
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		// Inflated without a parent, so the container's layout params are not applied.
		View root = inflater.inflate(R.layout.invite_friends_phone_fragment,
				null);
		stickyHeader = root.findViewById(R.id.ll_phone_sticky_header);
		stickyHeader.setVisibility(View.GONE);

		searchBox = (EditText) root.findViewById(R.id.et_search);
		addSearchWatcher(searchBox);

		ListView list = (ListView) root.findViewById(R.id.list);
		list.setOnItemClickListener(this);
		// Headers are added before setAdapter below, and this call also sets emptyPromptView,
		// which loadContacts needs.
		addListHeaders(list);
		attachScrollListener(list);

		if (contactAdapter == null) {
			contactAdapter = new PhoneListAdapter(this);
		}
		list.setAdapter(contactAdapter);
		// Contacts are read only when the list is empty, so a view rebuilt on the retained
		// fragment shows the existing entries instead of appending a second copy.
		if (contacts == null || contacts.size() <= 0) {
			loadContacts(root);
		}
		return root;
	}

	@Override
	public void onDestroyView() {
		// Drops view references only; contacts, adapter and listener stay for the next
		// onCreateView.
		inflater = null;
		stickyHeader = null;
		selectedSearchBox = null;
		searchBox = null;
		emptyPromptView = null;
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_qq:
			if (selectionListener != null) {
				selectionListener.onTabTwo();
			}
			break;
		case R.id.rl_weibo:
			if (selectionListener != null) {
				selectionListener.onTabOne();
			}
			break;

		case R.id.rl_weixin:
			if (selectionListener != null) {
				selectionListener.onRefresh();
			}
			break;
		}
	}

	private void attachScrollListener(ListView list) {
		PhoneListScrollListener scrollListener = new PhoneListScrollListener(
				this);
		list.setOnScrollListener(scrollListener);
	}

	private void moveSearchToSelected() {
		String text = searchBox.getText().toString();
		// Only non-blank text moves; both flags are set before the setText calls, which fire the
		// text watchers attached to both boxes.
		if (text != null && text.trim().length() > 0) {
			this.searchActive = true;
			this.searchCommitted = true;
			selectedSearchBox.setText(text);
			searchBox.setText(null);
			this.hideKeyboard(searchBox);
		}
	}

	/**
	 * Showing the sticky header brings text typed in the in-list box up to the top box; hiding it
	 * moves text back down.
	 */
	static void onStickyHeaderShown(PhoneListFragment fragment) {
		fragment.moveSelectedToSearch();
	}

	static void onStickyHeaderHidden(PhoneListFragment fragment) {
		fragment.moveSearchToSelected();
	}

	private void moveSelectedToSearch() {
		String text = selectedSearchBox.getText().toString();
		if (text != null && text.trim().length() > 0) {
			this.searchActive = true;
			this.searchCommitted = true;
			searchBox.setText(text);
			selectedSearchBox.setText(null);
			this.hideKeyboard(selectedSearchBox);
		}
	}

	/**
	 * Set in onDestroy so hideKeyboard no longer calls getActivity after the fragment is finished.
	 */
	private boolean destroyed = false;

	private void hideKeyboard(View v) {
		if (!destroyed) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null && v != null) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}

	private void addListHeaders(ListView list) {
		View header = inflater.inflate(
				R.layout.invite_friends_phone_fragment_list_header, null);
		header.findViewById(R.id.rl_weixin).setOnClickListener(this);
		header.findViewById(R.id.rl_qq).setOnClickListener(this);
		header.findViewById(R.id.rl_weibo).setOnClickListener(this);

		View selectedSearch = inflater
				.inflate(
						R.layout.invite_friends_phone_fragment_list_selected_header,
						null);
		selectedSearchBox = (EditText) selectedSearch
				.findViewById(R.id.et_search);
		this.addSelectedSearchWatcher(selectedSearchBox);

		View emptyView = inflater.inflate(
				R.layout.invite_friends_phone_fragment_empty_view, null);
		emptyPromptView = emptyView.findViewById(R.id.tv_empty_prompt);
		emptyPromptView.setVisibility(View.GONE);

		// These three headers sit above the contacts, so ListView positions are offset by three.
		list.addHeaderView(header);
		list.addHeaderView(selectedSearch);
		list.addHeaderView(emptyView);
	}

	boolean searchActive = false;
	boolean searchCommitted = false;

	private void addSelectedSearchWatcher(EditText searchBox) {
		searchBox.addTextChangedListener(new PhoneSearchWatcher(this));
	}

	private void addSearchWatcher(EditText searchBox) {
		searchBox.addTextChangedListener(new PhoneSearchWatcherB(this));
	}

	private void loadContacts(View root) {
		List<DisplayOption> list = ContactSync.readContacts(getActivity());
		if (list != null && list.size() > 0) {
			contacts.addAll(list);
			if (emptyPromptView != null) {
				emptyPromptView.setVisibility(View.GONE);
			}
			notifyContactsChanged();
		} else {
			if (emptyPromptView != null) {
				emptyPromptView.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void notifyContactsChanged() {
		if (contactAdapter != null) {
			contactAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Uses the adapter position stored on the row rather than the list position, which counts
		// the headers; views without the tag are ignored.
		Object tagObj = view.getTag(R.id.tag_key_position);
		if (tagObj == null) {
			return;
		}
		int pos = (Integer) tagObj;
		// Contacts for which isInXjy is true cannot be selected.
		if (contactAdapter.isInXjy(pos)) {
			return;
		}
		// The new state is computed before clearSelection resets every entry, so tapping the
		// selected contact clears it and tapping another moves the selection; e.g. contact 2
		// selected, tap 5: all cleared, 5 set, button shown.
		boolean isChecked = !contactAdapter.isChecked(pos);
		this.clearSelection();
		contactAdapter.setChecked(pos, isChecked);
		contactAdapter.notifyDataSetChanged();
		if (isChecked) {
			onSelectionMade();
		} else {
			onSelectionCleared();
		}
	}

	private void clearSelection() {
		if (contacts != null) {
			for (Object obj : contacts) {
				((DisplayOption) obj).enabled = false;
			}
		}
	}

	private void onSelectionCleared() {
		FragmentActivity activity = this.getActivity();
		if (activity instanceof InviteFriendsActivity) {
			((InviteFriendsActivity) activity).hideInviteButton();
		}
	}

	private void onSelectionMade() {
		FragmentActivity activity = this.getActivity();
		if (activity instanceof InviteFriendsActivity) {
			((InviteFriendsActivity) activity).showInviteButton();
		}
	}

	/**
	 * Returns the title of the first enabled entry, which the host uses as the SMS recipient; null
	 * when none is enabled.
	 */
	public String getSelectedPhoneNumber() {
		if (contacts != null && contacts.size() > 0) {
			for (Object obj : contacts) {
				DisplayOption opt = (DisplayOption) obj;
				if (opt.enabled) {
					return opt.title;
				}
			}
		}
		return null;
	}

	/**
	 * True as soon as any single entry is enabled; an empty list returns false.
	 */
	public boolean isAllSelected() {
		if (contacts != null) {
			for (Object obj : contacts) {
				DisplayOption opt = (DisplayOption) obj;
				if (opt.enabled) {
					return true;
				}
			}
		}
		return false;
	}

	public void setSelectionListener(InviteFriendsActions inviteFriendsActions) {
		this.selectionListener = inviteFriendsActions;
	}
}
