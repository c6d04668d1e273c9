/*
 * Shows the user's friends in a list, with a search box and a footer panel that prompts the user
 * to link accounts that are still missing. One FriendListAdapter is created lazily and kept. Text
 * typed in the search box is trimmed and passed to its applyFilter. The search panel appears only
 * once the adapter's source count passes 10. Prompt rows carry an Integer tag that onBindTagClick
 * maps to one of the actionListener calls. onDestroyView drops the view references, so the panel
 * helpers guard against null before touching them.
 */
package com.wellatia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.adapter.FriendListAdapter;
import com.wellatia.data.UserSession;
import com.wellatia.invite.CheckUserInviteFriendsActivity;
import com.wellatia.util.AppUtils;

public class MyFriendsListFragment extends XJYListFragment implements
		View.OnClickListener {
	// Bind panel entry types
	private static final int END_CONTENT = -1;
	private static final int END_SINA = 0;
	private static final int END_QQ = 1;
	private static final int END_MOBILE = 2;
	private static final int END_INVALID = 3;

	/**
	 * Created once in createAdapter and not cleared in onDestroyView, so the same adapter and
	 * filter listener outlive a recreated view.
	 */
	private FriendListAdapter friendsAdapter;

	private View searchPanel;
	private EditText searchInput;
	View searchIcon;

	private View footerView;
	private View bindPanel;

	private TextView bindText1, bindText2, bindText3;
	/**
	 * May stay null; every bind click then does nothing, because the three onBind* methods check
	 * it first.
	 */
	private JoinedListController actionListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flags are cleared only if createAdapter has already run on this instance; on a first
		// onCreate the field is still null and the call is skipped.
		if (friendsAdapter != null) {
			friendsAdapter.clearNewFriendFlags();
		}
	}

	@Override
	public BaseListAdapter createAdapter() {
		// The null check makes repeated calls return the same adapter instead of attaching a
		// second filter listener.
		if (friendsAdapter == null) {
			friendsAdapter = new FriendListAdapter(getActivity());
			friendsAdapter.setFilterListener(new MyFriendsToggleListener(this));
		}
		return friendsAdapter;
	}

	@Override
	protected void onListReady(ListView mMyJoinedList) {
		// Turns off the divider drawn before footer views, so no separator line appears above the
		// spacer and bind footers.
		mMyJoinedList.setFooterDividersEnabled(false);
	}

	/**
	 * The body is empty on purpose, so nothing is added below the list through this hook.
	 */
	@Override
	protected void addBottomPrompt(LayoutInflater layout, ListView mMyJoinedList) {
	}

	@Override
	protected View createContentView(LayoutInflater layout,
			ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false: the caller attaches the returned view, and container only
		// supplies layout parameters.
		View view = layout.inflate(R.layout.my_friends_fragment, container,
				false);
		view.findViewById(R.id.tv_invite_friends).setOnClickListener(this);
		searchPanel = view.findViewById(R.id.search_panel);
		// Starts hidden; finishRefresh a few lines down then applies the more-than-10 rule if an
		// adapter already exists.
		searchPanel.setVisibility(View.GONE);
		searchInput = (EditText) view.findViewById(R.id.et_search);
		addSearchWatcher(searchInput);
		searchIcon = view.findViewById(R.id.iv_search_icon);
		// The search icon doubles as a clear button: onClick sends it to clearSearchText, which
		// only acts while the icon is selected.
		searchIcon.setOnClickListener(this);
		finishRefresh();
		return view;
	}

	@Override
	protected void onSetupExtras(LayoutInflater layout, ListView mMyJoinedList) {
		mMyJoinedList.addFooterView(AppUtils.createSpacer(getActivity(), 60));
	}

	private void addSearchWatcher(EditText inputBox) {
		inputBox.addTextChangedListener(new MyFriendsSearchWatcher(this));
	}

	/**
	 * Trims surrounding spaces before filtering; for example "  ann " filters as "ann".
	 */
	final void searchCurrentInput() {
		String input = searchInput.getText().toString();
		if (input != null) {
			search(input.trim());
		}
	}

	void setSearchPanelVisible(boolean visible) {
		// Needed because finishRefresh can run from error callbacks after onDestroyView has nulled
		// searchPanel.
		if (searchPanel != null) {
			if (visible) {
				searchPanel.setVisibility(View.VISIBLE);
			} else {
				searchPanel.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Only view references are dropped here; friendsAdapter and actionListener survive, so a
		// later createContentView reuses the same adapter.
		searchPanel = null;
		searchInput = null;
		searchIcon = null;
		bindPanel = null;
		bindText1 = null;
		bindText2 = null;
		bindText3 = null;
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both invite entries open the same screen: the header link wired in createContentView and
		// the empty-view link wired in onEmptyViewCreated.
		case R.id.tv_invite_friends:
		case R.id.tv__empty_invite:
			openInviteFriends();
			break;
		case R.id.iv_search_icon:
			clearSearchText(v);
			break;

		default:
			break;
		}
	}

	private void clearSearchText(View v) {
		// The icon's selected state marks that the box has text to clear. Setting "" also fires
		// the TextWatcher added in addSearchWatcher. The icon is then deselected, so a second tap
		// does nothing.
		if (v.isSelected()) {
			searchInput.setText("");
			v.setSelected(false);
		}
	}

	private void openInviteFriends() {
		Intent intent = new Intent(getActivity(),
				CheckUserInviteFriendsActivity.class);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The row's own position tag picks the profile, not the ListView position argument. Views
		// without the tag, such as the footers added in this class, are ignored.
		Object tag = view.getTag(R.id.tag_key_position);
		if (tag != null) {
			int index = ((Integer) tag).intValue();
			friendsAdapter.showUserProfile(index);
		}
	}

	@Override
	protected int emptyLayoutId() {
		return R.layout.list_empty_view_my_friend;
	}

	@Override
	protected void addEmptyHeader(LayoutInflater inflater,
			ListView mMyJoinedList) {
		// The inherited empty header is added only when isBindIncomplete finds all three
		// UserSession values present.
		if (!isBindIncomplete()) {
			super.addEmptyHeader(inflater, mMyJoinedList);
		}
	}

	@Override
	protected void onEmptyViewCreated(View view) {
		view.findViewById(R.id.tv__empty_invite).setOnClickListener(this);
	}

	@Override
	protected void onSetupFooters(LayoutInflater layout, ListView mMyJoinedList) {
		// Inflated with no parent and added as a footer. One MyFriendsClickListener instance
		// serves all three rows, which are told apart by the Integer tag that setBindText stores.
		View view = layout.inflate(R.layout.list_friends_info_bind,
				null);
		this.bindPanel = view.findViewById(R.id.ll_bind_sns);
		MyFriendsClickListener tagClickListener = new MyFriendsClickListener(
				this);
		bindText1 = (TextView) bindPanel.findViewById(R.id.tv_bind_1);
		bindText1.setOnClickListener(tagClickListener);

		bindText2 = (TextView) bindPanel.findViewById(R.id.tv_bind_2);
		bindText2.setOnClickListener(tagClickListener);
		bindText3 = (TextView) bindPanel.findViewById(R.id.tv_bind_3);
		bindText3.setOnClickListener(tagClickListener);
		mMyJoinedList.addFooterView(view);
		// Decides straight away whether the bind panel is shown. The decision is made again on
		// each onError and showError.
		showLoading();
		TextView emptyline = new TextView(getActivity());
		// An empty 20dp-tall TextView added as the last footer to leave space below the bind
		// panel.
		emptyline.setHeight(AppUtils.dpToPxFromContext(getActivity(), 20));
		mMyJoinedList.addFooterView(emptyline);
	}

	private void search(String input) {
		friendsAdapter.applyFilter(input);
	}

	@Override
	public void onError(int extra, String errMsg) {
		// On error, both the search panel visibility and the bind panel are re-evaluated against
		// the adapter's current counts.
		super.onError(extra, errMsg);
		finishRefresh();
		showLoading();
	}

	@Override
	public void showError(int extra, String errMsg) {
		super.showError(extra, errMsg);
		showLoading();
		finishRefresh();
	}

	// The search panel is only shown for more than 10 friends
	private void finishRefresh() {
		// Uses getSourceCount, not getItemCount. For example, 11 shows the panel and exactly 10
		// hides it. With no adapter yet, the panel is left as it is.
		if (friendsAdapter != null) {
			if (friendsAdapter.getSourceCount() > 10) {
				setSearchPanelVisible(true);
			} else {
				setSearchPanelVisible(false);
			}
		}
	}

	private void showLoading() {
		// The bind rows show only while some identity is missing and the adapter has at most 3
		// items. For example, 4 items hides the panel even with accounts unlinked.
		if (isBindIncomplete()
				&& friendsAdapter != null
				&& friendsAdapter.getItemCount() <= 3) {
			hideLoading();
		} else {
			hideBindPanel();
		}
	}

	private void hideLoading() {
		int unboundCount = countUnboundAccounts();
		// The count is capped at 2, so case 2 covers two or three missing accounts. With 0, the
		// panel keeps whatever visibility it had.
		switch (unboundCount) {
		case 1:
			showSingleBind();
			break;
		case 2:
			showDoubleBind();
			break;
		default:
		}
	}

	private int countUnboundAccounts() {
		// Adds one for each null among bind mobile, Sina token and QQ token. For example, all
		// three null gives 3, which is returned as 2.
		int unboundCount = 0;
		if (UserSession.getBindMobile() == null) {
			unboundCount = 1;
		}
		if (UserSession.getSinaToken() == null) {
			unboundCount += 1;
		}
		if (UserSession.getQqToken() == null) {
			unboundCount += 1;
		}
		return unboundCount > 2 ? 2 : unboundCount;
	}

	private void showSingleBind() {
		// Picks the first unlinked account in the order mobile, then END_SINA, then END_QQ. If all
		// are linked, nothing changes.
		int endType = END_INVALID;
		if (!isPrimaryBound()) {
			endType = END_MOBILE;
		} else if (!isSecondaryBound()) {
			endType = END_SINA;
		} else if (!isTertiaryBound()) {
			endType = END_QQ;
		}
		if (endType != END_INVALID) {
			createSpaceView(endType);
		}
	}

	private void createSpaceView(int endType) {
		// One row is shown and the other two are set to GONE, so stale prompts from an earlier
		// two-row layout disappear.
		if (bindPanel != null) {
			bindPanel.setVisibility(View.VISIBLE);
			bindText1.setVisibility(View.VISIBLE);
			bindText2.setVisibility(View.GONE);
			bindText3.setVisibility(View.GONE);
			setBindText(bindText1, endType);
		}
	}

	private void showDoubleBind() {
		// Fills the two slots in the order mobile, END_SINA, END_QQ, where a later match in the
		// second slot replaces an earlier one. For example, with all three missing, endType3
		// becomes END_SINA and then END_QQ, giving rows END_MOBILE and END_QQ.
		int endType2 = END_INVALID, endType3 = END_INVALID;
		if (!isPrimaryBound()) {
			endType2 = END_MOBILE;
		}
		if (!isSecondaryBound()) {
			if (endType2 == END_INVALID) {
				endType2 = END_SINA;
			} else {
				endType3 = END_SINA;
			}
		}
		if (!isTertiaryBound()) {
			if (endType2 == END_INVALID) {
				endType2 = END_QQ;
			} else {
				endType3 = END_QQ;
			}
		}
		// Rows are shown only when both slots were filled; with a single match this method changes
		// nothing.
		if (endType2 != END_INVALID && endType3 != END_INVALID) {
			showDoubleBindRows(endType2, endType3);
		}
	}

	private void showDoubleBindRows(int end1, int end2) {
		if (bindPanel != null) {
			bindPanel.setVisibility(View.VISIBLE);
			bindText1.setVisibility(View.VISIBLE);
			bindText2.setVisibility(View.VISIBLE);
			bindText3.setVisibility(View.GONE);
			setBindText(bindText1, end1);
			setBindText(bindText2, end2);
		}
	}

	private void showTripleBindRows(int end1, int end2, int end3) {
		if (bindPanel != null) {
			bindPanel.setVisibility(View.VISIBLE);
			bindText1.setVisibility(View.VISIBLE);
			bindText2.setVisibility(View.VISIBLE);
			bindText3.setVisibility(View.VISIBLE);
			setBindText(bindText1, end1);
			setBindText(bindText2, end2);
			setBindText(bindText3, end3);
		}
	}

	private void setBindText(TextView tv, int endType) {
		// The tag is stored even when the switch below leaves the text unchanged, so the click
		// handler always sees the current type.
		tv.setTag(Integer.valueOf(endType));
		switch (endType) {
		case END_SINA:
			tv.setText("绑定新浪微博账号");
			break;
		case END_QQ:
			tv.setText("绑定QQ账号");
			break;
		case END_MOBILE:
			tv.setText("绑定手机号");
			break;
		default:
			break;
		}
	}

	public void setActionListener(JoinedListController listener) {
		this.actionListener = listener;
	}

	private void noOp() {
	}

	private void hideBindPanel() {
		if (bindPanel != null) {
			bindPanel.setVisibility(View.GONE);
		}
	}

	private void showTripleBind() {
		int endType1 = END_INVALID, endType2 = END_QQ, endType3 = END_SINA;
		if (!isPrimaryBound()) {
			if (isSecondaryBound()) {
				endType3 = END_MOBILE;
			} else if (isTertiaryBound()) {
				endType2 = END_SINA;
				endType3 = END_MOBILE;
			} else if (isQuaternaryBound()) {
				endType1 = END_QQ;
				endType2 = END_SINA;
				endType3 = END_MOBILE;
			} else {
				endType1 = END_QQ;
				endType2 = END_SINA;
				endType3 = END_MOBILE;
			}
		}
		if (endType3 != END_CONTENT && endType2 != END_CONTENT
				&& endType1 != END_CONTENT) {
			showTripleBindRows(endType3, endType2, endType1);
		}
	}

	private boolean isBindIncomplete() {
		// True when any one of UserSession's Sina uid, QQ open id or bound mobile is null.
		return UserSession.getSinaUid() == null
				|| UserSession.getQqOpenId() == null
				|| UserSession.getBindMobile() == null;
	}

	/**
	 * Each is*Bound helper tests one UserSession value for non-null: bound mobile, Sina token, QQ
	 * token and Renren token in turn.
	 */
	private boolean isPrimaryBound() {
		return UserSession.getBindMobile() != null;
	}

	private boolean isSecondaryBound() {
		return UserSession.getSinaToken() != null;
	}

	private boolean isTertiaryBound() {
		return UserSession.getQqToken() != null;
	}

	private boolean isQuaternaryBound() {
		return UserSession.getRenrenToken() != null;
	}

	void onBindTagClick(View tag) {
		// Views whose tag is not an Integer, or holds a value outside END_SINA, END_QQ and
		// END_MOBILE, are ignored.
		Object params = tag.getTag();
		if (params instanceof Integer) {
			int id = ((Integer) params).intValue();
			switch (id) {
			case END_SINA:
				onBindWeibo();
				break;
			case END_QQ:
				onBindQq();
				break;
			case END_MOBILE:
				onBindMobile();
				break;
			default:
				break;
			}
		}
	}

	private void onBindWeibo() {
		// END_SINA maps to actionListener.open(), END_QQ to close() and END_MOBILE to clear().
		if (actionListener != null) {
			actionListener.open();
		}
	}

	private void onBindQq() {
		if (actionListener != null) {
			actionListener.close();
		}
	}

	private void onBindMobile() {
		if (actionListener != null) {
			actionListener.clear();
		}
	}
}
