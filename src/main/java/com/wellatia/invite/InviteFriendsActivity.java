/*
 * Hosts an invite screen with four tabs (QQ, Weibo, phone contacts, Renren), where tabType picks
 * which fragment fills the container and whether the shared invite button is visible. Tab switches
 * go through refreshTab, which swaps the fragment and then re-evaluates the button. Clicking the
 * button dispatches on tabType to a Weibo publish, a Renren API call or an SMS. Bind fragments are
 * shown until UserSession holds the matching token, and a receiver for the bind-succeed broadcast
 * lives from onCreate to onDestroy. Auth and share helpers are created lazily and get activity
 * results according to the pending flags.
 */
package com.wellatia.invite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.FriendInfo;
import com.wellatia.data.LoginManager;
import com.wellatia.data.QQShareManager;
import com.wellatia.data.UserSession;
import com.wellatia.data.WeiboPublisher;
import com.wellatia.data.WeixinShareManager;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class InviteFriendsActivity extends XJYReturnHomeFragmentActivity implements
		View.OnClickListener {
	/**
	 * Bundle key under which the selected tab survives recreation.
	 */
	public static final String TAB_TYPE_KEY = "com.xiaojiaoyi.tab_type";

	public static final int TAB_QQ = 2;
	public static final int TAB_WEIBO = 3;
	public static final int TAB_PHONE = 4;
	public static final int TAB_RENREN = 5;
	private final String inviteTitle = "邀请好友";
	/**
	 * Selected tab, one of the TAB_ constants; Weibo when no saved state exists.
	 */
	private int tabType = TAB_WEIBO;

	private TextView inviteButton;
	private final String inviteLabel = "邀请";

	private LoginManager qqAuthHelper;
	protected QQShareManager weiboShareHelper;

	private WeiboFriendsListFragment weiboFriendsFragment;
	private PhoneListFragment phoneFragment;
	private RenrenFriendsListFragment renrenFriendsFragment;
	/**
	 * Set when a LoginManager flow starts, so onActivityResult can tell which helper a result
	 * belongs to.
	 */
	private boolean qqPending = false;

	/**
	 * Set when a QQShareManager flow starts; protected so subclasses that start their own share
	 * can set it.
	 */
	protected boolean weiboPending = false;
	private BroadcastReceiver bindReceiver;
	protected WeixinShareManager weixinShareHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a session the activity closes before any view, receiver or fragment is set up,
		// which is why onDestroy null-checks bindReceiver.
		if (UserSession.getSessionId() == null) {
			finish();
			return;
		}
		// Must run before showCurrentFragment so the restored tab, not the default, is displayed.
		readTabType(savedInstanceState);
		setContentView(R.layout.invite_friends);
		showCurrentFragment();
		registerBindReceiver();
		bindBackButton();
		setTitle(getInviteTitle());

		inviteButton = (TextView) findViewById(R.id.tv_to_be_defined);
		inviteButton.setOnClickListener(this);
		findViewById(R.id.rl_renren).setOnClickListener(this);
		inviteButton.setText(inviteLabel);

		// The button starts hidden, and updateInviteButton reveals it only when the tab allows it;
		// on the phone tab the fragment was just created by showCurrentFragment, so
		// updatePhoneButton hides it again until a contact is picked.
		hideInviteButton();
		updateInviteButton();
	}

	@Override
	protected void onDestroy() {
		if (qqAuthHelper != null) {
			// Stops any LoginManager work tied to this activity before it goes away.
			qqAuthHelper.stopAll();
			qqAuthHelper = null;
		}
		if (this.bindReceiver != null) {
			unregisterReceiver(bindReceiver);
		}
		super.onDestroy();
	}

	private void registerBindReceiver() {
		bindReceiver = new BindSucceedReceiver(this);
		// The filter's action must match the broadcast sent after an account bind succeeds.
		IntentFilter filter = new IntentFilter("com.wellatia.ACTION_BIND_SUCCEED");
		registerReceiver(bindReceiver, filter);
	}

	private void readTabType(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			tabType = savedInstanceState.getInt(TAB_TYPE_KEY, TAB_WEIBO);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(TAB_TYPE_KEY, tabType);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both flags are copied before either branch runs because the first branch clears
		// qqPending; reading the field in the second test would let one result reach both helpers.
		boolean qq = this.qqPending;
		boolean wb = this.weiboPending;
		// The LoginManager gets the result only while QQ or Weibo is still unbound and no
		// QQShareManager flow is pending; e.g. after startWeiboAuth sets weiboPending, wb is true
		// and this branch is skipped.
		if (qqAuthHelper != null && (!isQqBound() || !isWeiboBound())
				&& !wb) {
			qqAuthHelper.onActivityResult(requestCode, resultCode, data);
			this.qqPending = false;
		}

		// The QQShareManager gets the result only when a QQ token exists and no LoginManager flow
		// was pending at entry.
		if (weiboShareHelper != null && isQqBound() && !qq) {
			weiboShareHelper.onActivityResult(requestCode, resultCode, data);
			this.weiboPending = false;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_to_be_defined:
			onInviteClicked();
			break;
		// The Renren row switches tabs directly; the other tabs are selected through the
		// package-level select methods.
		case R.id.rl_renren:
			selectRenrenTab();
			break;
		}

	}

	final void selectQqTab() {
		// Re-selecting the current tab does nothing, so the fragment is not replaced again.
		if (this.tabType != TAB_QQ) {
			this.tabType = TAB_QQ;
			refreshTab();
		}
	}

	final void selectWeiboTab() {
		if (this.tabType != TAB_WEIBO) {
			this.tabType = TAB_WEIBO;
			refreshTab();
		}
	}

	final void selectPhoneTab() {
		if (this.tabType != TAB_PHONE) {
			this.tabType = TAB_PHONE;
			refreshTab();
		}
	}

	final void selectRenrenTab() {
		if (this.tabType != TAB_RENREN) {
			this.tabType = TAB_RENREN;
			refreshTab();
		}
	}

	private void refreshTab() {
		showCurrentFragment();
		updateInviteButton();
	}

	private void onInviteClicked() {
		// The QQ tab has no case here, so clicking the button on it does nothing.
		switch (this.tabType) {
		case TAB_WEIBO:
			inviteWeiboFriends();
			break;
		case TAB_PHONE:
			invitePhoneContacts();
			break;
		case TAB_RENREN:
			inviteRenrenFriends();
			break;

		}
	}

	final void showCurrentFragment() {
		Fragment f = null;
		// An unrecognised tabType leaves f null, and the container keeps its current fragment.
		switch (this.tabType) {
		case TAB_QQ:
			f = createQqFragment();
			break;
		case TAB_WEIBO:
			f = createWeiboFragment();
			break;
		case TAB_PHONE:
			f = createPhoneFragment();
			break;
		case TAB_RENREN:
			f = createRenrenFragment();
			break;
		}
		if (f != null) {
			// commitAllowingStateLoss lets the swap run even after the activity's state has been
			// saved, accepting that this swap may then be lost.
			this.getSupportFragmentManager().beginTransaction()
					.replace(R.id.fl_fragment_container, f)
					.commitAllowingStateLoss();
		}
	}

	private Fragment createQqFragment() {
		// A fresh fragment and callback are built on every visit; unlike the Weibo and Renren
		// lists, nothing is cached.
		InviteFriendsActionsA callback = new InviteFriendsActionsA(this);

		BaseInviteQQFriendsFragment fragment = null;
		if (UserSession.getQqToken() != null) {
			fragment = new InviteQQFriendsFragment();
		} else {
			fragment = new BindQQFragment();
		}

		fragment.setListener(callback);

		return fragment;
	}

	private Fragment createWeiboFragment() {
		BaseInviteWeiboFriendsFragment fragment = null;
		if (isWeiboBound()) {
			// The friend list is built once and reused across tab switches so its selection
			// survives; the bind fragment is recreated each time.
			if (weiboFriendsFragment == null) {
				weiboFriendsFragment = onReset();
				weiboFriendsFragment.setListener(createWeiboCallback());
			}
			fragment = weiboFriendsFragment;
		} else {
			fragment = new BindWeiboFragment();
			((BindWeiboFragment) fragment).setListener(createWeiboCallback());
		}
		return fragment;
	}

	private FriendsPageCallback createWeiboCallback() {
		return new InviteFriendsActionsB(this);
	}

	/**
	 * Factory hook for the Weibo list fragment, overridable by subclasses.
	 */
	protected WeiboFriendsListFragment onReset() {
		return new WeiboFriendsListFragment();
	}

	private Fragment createRenrenFragment() {
		BaseInviteRenrenFriendsFragment fragment = null;
		if (isRenrenBound()) {
			if (renrenFriendsFragment == null) {
				renrenFriendsFragment = createRenrenFriendsFragment();
				renrenFriendsFragment.setListener(createRenrenCallback());
			}
			fragment = renrenFriendsFragment;
		} else {
			fragment = new BindRenrenFragment();
			((BindRenrenFragment) fragment).setListener(createRenrenCallback());
		}
		return fragment;
	}

	/**
	 * Overridable factory for the Renren list fragment.
	 */
	protected RenrenFriendsListFragment createRenrenFriendsFragment() {
		return new RenrenFriendsListFragment();
	}

	private FriendsSearchCallback createRenrenCallback() {
		return new InviteFriendsActionsC(this);
	}

	private Fragment createPhoneFragment() {
		// Created once; later visits return the same instance with its contacts and selection.
		if (phoneFragment == null) {
			phoneFragment = this.createPhoneListFragment();
			phoneFragment.setSelectionListener(createPhoneCallback());
		}
		return phoneFragment;
	}

	private InviteFriendsActions createPhoneCallback() {
		return new InviteFriendsActionsD(this);
	}

	protected PhoneListFragment createPhoneListFragment() {
		return new PhoneListFragment();
	}

	protected String getInviteTitle() {
		return inviteTitle;
	}

	/**
	 * Sets visibility per tab: QQ always hidden, Weibo and Renren hidden until bound, phone
	 * visible; the per-tab update methods then hide it again unless something is selected.
	 */
	final void updateInviteButton() {
		switch (tabType) {
		case TAB_QQ:
			setInviteButtonInvisible();
			break;
		case TAB_WEIBO:
			if (this.isWeiboBound()) {
				setInviteButtonVisible();
				updateWeiboButton();
			} else {
				setInviteButtonInvisible();
			}
			break;
		case TAB_PHONE:
			setInviteButtonVisible();
			updatePhoneButton();
			break;
		case TAB_RENREN:
			if (this.isRenrenBound()) {
				setInviteButtonVisible();
				updateRenrenButton();
			} else {
				setInviteButtonInvisible();
			}
			break;
		}
	}

	/**
	 * Leaves visibility untouched when the fragment does not exist yet; otherwise shows the button
	 * when isAllSelected finds any contact flagged.
	 */
	private void updatePhoneButton() {
		if (phoneFragment != null) {
			if (phoneFragment.isAllSelected()) {
				showInviteButton();
			} else {
				hideInviteButton();
			}
		}
	}

	private void updateWeiboButton() {
		if (this.weiboFriendsFragment != null) {
			if (this.weiboFriendsFragment.hasSelectedFriends()) {
				this.showInviteButton();
			} else {
				this.hideInviteButton();
			}
		}
	}

	private void updateRenrenButton() {
		if (renrenFriendsFragment != null) {
			if (renrenFriendsFragment.hasSelectedFriends()) {
				this.showInviteButton();
			} else {
				this.hideInviteButton();
			}
		}
	}

	/**
	 * A platform counts as bound whenever UserSession holds a non-null token for it.
	 */
	private boolean isWeiboBound() {
		return UserSession.getSinaToken() != null;

	}

	private boolean isRenrenBound() {
		return UserSession.getRenrenToken() != null;
	}

	private boolean isQqBound() {
		return UserSession.getQqToken() != null;
	}

	private void setInviteButtonInvisible() {
		this.inviteButton.setVisibility(View.INVISIBLE);
	}

	private void setInviteButtonVisible() {
		this.inviteButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Public so fragments can toggle the button as their selection changes.
	 */
	public void hideInviteButton() {
		setInviteButtonInvisible();
	}

	public void showInviteButton() {
		setInviteButtonVisible();
	}

	public void showProgressDialog() {
		showLoading();
	}

	public void hideProgressDialog() {
		hideLoading();
	}

	/**
	 * One LoginManager is reused for all three login calls below; qqPending marks this call so its
	 * result is routed to the helper.
	 */
	public void startQqAuth() {
		if (this.qqAuthHelper == null) {
			qqAuthHelper = new LoginManager(this);
		}
		this.qqPending = true;
		qqAuthHelper.loginSina();
	}

	/**
	 * Unlike startQqAuth, this does not set qqPending.
	 */
	public void checkQqAuth() {
		if (this.qqAuthHelper == null) {
			qqAuthHelper = new LoginManager(this);
		}
		qqAuthHelper.loginQq();
	}

	public void logoutQq() {
		if (this.qqAuthHelper == null) {
			qqAuthHelper = new LoginManager(this);
		}
		qqAuthHelper.loginRenren();
	}

	/**
	 * weiboPending makes onActivityResult skip the LoginManager branch for the resulting callback.
	 */
	public void startWeiboAuth() {
		if (this.weiboShareHelper == null) {
			weiboShareHelper = new QQShareManager(this);
		}
		this.weiboPending = true;
		weiboShareHelper.shareApp();
	}

	protected void sendWeixinInvite() {
		// Without WeChat installed, a confirmation dialog is shown instead of sharing.
		if (AppUtils.isWeChatInstalled(this)) {
			if (this.weixinShareHelper == null) {
				this.weixinShareHelper = new WeixinShareManager(this);
			}
			weixinShareHelper.shareAppToTimeline();
		} else {
			showWeixinMissingDialog();
		}
	}

	private void showWeixinMissingDialog() {
		String msg = "您需要先安装微信，才能进行下一步操作。";
		String btnLabel = "我知道了";
		new ConfirmDialog(InviteFriendsActivity.this, msg, btnLabel,
				new InviteDialogClickListener(InviteFriendsActivity.this))
				.show();
	}

	protected void inviteWeiboFriends() {

		// Null when the Weibo list fragment has not been created yet; it is passed on unchanged.
		String[] friendIds = this.getSelectedWeiboFriends();
		showLoading();

		WeiboPublisher.publishImages(friendIds,
				new InviteWeiboResponseCallback(this));
	}

	protected void inviteRenrenFriends() {

		String[] friendIds = this.getSelectedRenrenFriends();
		showLoading();

		ApiRequests
				.sendStringArray(friendIds, new InviteRenrenResponseCallback(
						InviteFriendsActivity.this));
	}

	protected void invitePhoneContacts() {
		String phone = this.getSelectedPhone();
		// No SMS is sent when no contact is selected.
		if (phone != null) {
			String msg = "无聊的时候玩【二货】，还能赚钱！好看的人都已经下载了~";
			// Parameters tagged "sms" are appended to the download link, and a trailing space
			// follows.
			msg = msg + AppUtils.appendPushParams("http://download.example/down.do", "sms");
			msg = msg + " ";
			AppUtils.sendSms(this, phone, msg);
		}
	}

	protected String[] getSelectedWeiboFriends() {
		return weiboFriendsFragment != null ? weiboFriendsFragment
				.getSelectedNames() : null;
	}

	protected String getSelectedPhone() {
		return phoneFragment != null ? phoneFragment.getSelectedPhoneNumber()
				: null;
	}

	protected String[] getSelectedRenrenFriends() {
		// Any exception, including the one raised when the Renren list fragment has not been
		// created, yields null instead of an array.
		try {
			List<FriendInfo> list = renrenFriendsFragment
					.getSelectedFriends();

			final int n = list.size();
			String[] array = new String[n];
			for (int i = 0; i < n; ++i) {
				FriendInfo f = (FriendInfo) list.get(i);
				// Each entry is the name followed by the id in parentheses, e.g. name "a" with id
				// 7 gives "a(7)".
				array[i] = f.name + "(" + f.id + ")";
			}
			return array;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
