/*
 * Shows another user's profile: a header with avatar, nick, VIP mark, relationship, friend count
 * and social links, then three tabs (deals, recommendations, posts) that share one pull-to-refresh
 * ListView. onCreate builds the list headers and two tab bars, one from the layout and one added
 * as a list header, then requests the profile. Once detail holds the response, bindProfile updates
 * both bars, chooses a tab and puts that tab's lazily created adapter on the list. The adapters
 * report back through the ItemListView methods, which stop the loading state and show the empty
 * prompt. Share and account-binding flows set pendingAction, so onActivityResult forwards results
 * to the helper that started them.
 */
package com.wellatia.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellatia.R;
import com.wellatia.activity.WeiboBrowserActivity;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.adapter.ItemListView;
import com.wellatia.adapter.KeywordItemsAdapter;
import com.wellatia.adapter.SearchItemsAdapter;
import com.wellatia.chat.ChatWithoutItemActivity;
import com.wellatia.community.adapter.UserPostListAdapter;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.LoginManager;
import com.wellatia.data.QQShareManager;
import com.wellatia.data.UserSession;
import com.wellatia.data.WeixinShareManager;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.UserInfoResponse;
import com.wellatia.image.ImageLoader;
import com.wellatia.util.AppUtils;
import com.wellatia.vip.VipCenterForNotVipActivity;
import com.wellatia.vip.VipCenterForVipActivity;
import com.wellatia.widget.ShareDialog;

import java.util.List;

public class NewUserInfoActivity extends XJYReturnHomeFragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, ItemListView {
	/**
	 * Extra key that start and createIntent write and onCreate reads back, so the two sides must
	 * agree on it.
	 */
	protected static final String EXTRA_UID = "xjy_uid";
	/**
	 * Bound to the tabs in R.id.top_tabs; bindProfile gives it the same counts and selected tab as
	 * tabsBar.
	 */
	TabIndicator topTabBar;
	/**
	 * Bound to the tabs header inside the list, kept in step with topTabBar.
	 */
	TabIndicator tabsBar;
	private View tabsView;
	View topTabsView;
	/**
	 * Created lazily by ensureSnsBinder and kept as a field so onActivityResult can pass
	 * authorization results back to it.
	 */
	private LoginManager snsBinder = null;
	/**
	 * Null until the first profile load completes, which is why onRetry2, hasSnsLink and
	 * copyProfileLink check it; methods reached only after bindProfile use it directly.
	 */
	protected UserInfoResponse.UserInfoDetail detail;
	
	private final String moreText = "更多";
	private final String shareContent = "我的朋友是个靠谱青年，偶尔也有点二货~看看他有什么货→_→";
	private final String shareSlogan = "去看看他在转让什么~";
	/**
	 * Cached by countFriends so onFriendsClick can test it without recounting the lists.
	 */
	private int friendCount;
	
	/**
	 * Built once by ensureLoader from detail's uid, so it can exist only after the profile has
	 * loaded.
	 */
	private UserActionMenu profileLoader;
	
	/**
	 * Each tab adapter is created on first selection and kept across tab switches, so switching
	 * back reuses loaded rows via refreshIfEmpty.
	 */
	private KeywordItemsAdapter dealAdapter;
	private SearchItemsAdapter recommendAdapter;
	private UserPostListAdapter postAdapter;
	
	private String uid;
	/**
	 * Lives in a list header and stays GONE until updateEmptyPrompt finds no rows in any tab.
	 */
	private TextView emptyPrompt;
	
	
	/**
	 * Selects which adapter sits on the list; stays DEAL until selectDefaultTab runs on a
	 * non-silent bind.
	 */
	TabType currentTab = TabType.DEAL;
	
	public static void start(Context context, String uid) {
		context.startActivity(createIntent(context, uid));
	}
	
	public static Intent createIntent(Context context, String uid) {
		Intent intent = new Intent(context, NewUserInfoActivity.class);
		intent.putExtra(EXTRA_UID, uid);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before loadProfile sends it; emptyPromptText later calls equals on it, so the extra
		// must be present.
		uid = getIntent().getStringExtra(EXTRA_UID);
		setContentView(R.layout.user_info_new);
		bindBackButton();
		setTitle("");
		setPendingText("更多");
		topTabsView = findViewById(R.id.top_tabs);
		// The top bar is bound before the list is built, so both bars exist by the time
		// bindProfile updates them.
		topTabBar = bindTabs(topTabsView);
		pullList = (PullToRefreshListView) findViewById(R.id.list_listview);
		pullList.setOnRefreshListener(this);
		// Headers and adapters go on the inner ListView returned here, not on the pull-to-refresh
		// wrapper.
		listView = pullList.getRefreshableView();
		listView.setDividerHeight(0);
		setupListHeaders(listView);
		setScrollListener(listView);
		// The first load passes false; onRefresh passes true.
		loadProfile(false);
	}
	
	private PullToRefreshListView pullList;
	private ListView listView;
	
	/**
	 * Headers show above adapter rows in the order added: user info, tabs, a 10dp spacer, then the
	 * empty prompt. They are all added before any setAdapter call, which older Android versions
	 * require.
	 */
	private void setupListHeaders(ListView listView) {
		addUserInfoHeader(listView);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent, so it has no layout params until adjustTabsHeight supplies
		// them.
		tabsView = inflater.inflate(R.layout.user_info_tabs, null);
		tabsBar = bindTabs(tabsView);
		listView.addHeaderView(tabsView);
		adjustTabsHeight();
		addSpacerHeader(listView, 10);
		View emptyView = inflater.inflate(R.layout.user_info_new_list_empty_view, null);
		emptyPrompt = (TextView) emptyView.findViewById(R.id.empty_prompt);
		emptyPrompt.setVisibility(View.GONE);
		listView.addHeaderView(emptyView);
	}

	protected void addUserInfoHeader(ListView listView) {
		View userInfoHeader = LayoutInflater.from(this).inflate(R.layout.user_info_header, null);
		listView.addHeaderView(userInfoHeader);
	}

	private void addSpacerHeader(ListView listView, int heightDp) {
		listView.addHeaderView(createSpacer(heightDp));
	}

	private View createSpacer(int heightDp) {
		TextView spacer = new TextView(this);
		// The height is converted from dp; the width of 3 is passed to setWidth as a raw pixel
		// value.
		spacer.setHeight(AppUtils.dpToPxFromContext(this, heightDp));
		spacer.setWidth(3);
		return spacer;
	}
	
	/**
	 * Each call creates its own listener and TabIndicator, so the two bars keep separate indicator
	 * views but route clicks to the same activity.
	 */
	private TabIndicator bindTabs(View tabsView) {
		TabClickListener clickListener = new TabClickListener(NewUserInfoActivity.this);
		tabsView.findViewById(R.id.tab_deal).setOnClickListener(clickListener);
		tabsView.findViewById(R.id.tab_recommend).setOnClickListener(clickListener);
		tabsView.findViewById(R.id.tab_post).setOnClickListener(clickListener);
		TabIndicator indicator = new TabIndicator(this);
		indicator.dealIndicator = tabsView.findViewById(R.id.iv_item_indicator);
		indicator.recommendIndicator = tabsView.findViewById(R.id.iv_recommend_indicator);
		indicator.postIndicator = tabsView.findViewById(R.id.iv_post_indicator);
		indicator.dealCount = (TextView) tabsView.findViewById(R.id.tv_item_count);
		indicator.recommendCount = (TextView) tabsView.findViewById(R.id.tv_recommend_count);
		indicator.postCount = (TextView) tabsView.findViewById(R.id.tv_post_count);
		onTabsBound(tabsView);
		return indicator;
	}
	
	protected void onTabsBound(View tabsView) {
	}
	
	private void setScrollListener(final ListView listView) {
		AbsListView.OnScrollListener listener = new ScrollHeaderListener(NewUserInfoActivity.this);
		listView.setOnScrollListener(listener);
	}
	
	@Override
	protected void onRetry2() {
		// Presses before the profile loads are ignored; isPrevented chooses the unblock variant of
		// the menu.
		if (detail != null) {
			ensureLoader();
			if (detail.isPrevented()) {
				profileLoader.showShareUnblockMenu();
			} else {
				profileLoader.showShareMenu();
			}
		}
	}
	
	@Override
	public void onRefresh() {
		loadProfile(true);
	}
	
	/**
	 * Must run after detail is set, because the menu is keyed by detail's uid.
	 */
	private void ensureLoader() {
		if (profileLoader == null) {
			profileLoader = new UserActionMenu(this, detail.getUid());
			profileLoader.setRichListener(new NewUserInfoCallbacksImpl(this));
		}
	}
	
	protected void openShareMenu() {
		showShareDialog(true);
	}

	private void loadProfile(boolean append) {
		// The loading state shown here is cleared later by onListLoaded, onError or showError.
		showLoading();
		ApiRequests.sendUserInfoRequest(uid, null, new FriendsInfoLoadCallback(this, append));
	}
	
	protected void onLoadFinished() {
	}
	
	void showError(String message) {
		// The toast is skipped while the activity is paused, but delayedCheck runs either way.
		if (! isPaused()) {
			AppUtils.showShortToast(this, message);
		}
		delayedCheck();
	}
	
	/**
	 * For the selected tab, the other two adapters are detached from this activity, and
	 * onListLoaded clears the spinner if one was mid-load. The selected adapter is then created if
	 * needed, attached and set on the list, and refreshIfEmpty loads only when it has no rows.
	 * Needs detail, because new adapters take its uid.
	 */
	private void switchTabContent() {
		switch (currentTab) {
		case DEAL:
			if (recommendAdapter != null) {
				onListLoaded(recommendAdapter);
				recommendAdapter.setItemListView((ItemListView) null);
			}
			if (postAdapter != null) {
				onListLoaded(postAdapter);
				postAdapter.setItemListView((ItemListView) null);
			}
			if (dealAdapter == null) {
				dealAdapter = new KeywordItemsAdapter(NewUserInfoActivity.this, detail.getUid());
			}
			dealAdapter.setItemListView(this);
			listView.setAdapter(dealAdapter);
			
			dealAdapter.refreshIfEmpty();
			break;
		case RECOMMEND:
			if (dealAdapter != null) {
				dealAdapter.setItemListView((ItemListView) null);
				onListLoaded(dealAdapter);
			}
			if (postAdapter != null) {
				postAdapter.setItemListView((ItemListView) null);
				onListLoaded(postAdapter);
			}
			if (recommendAdapter == null) {
				recommendAdapter = new SearchItemsAdapter(this, detail.getUid());
			}
			recommendAdapter.setItemListView(this);
			listView.setAdapter(recommendAdapter);
			
			recommendAdapter.refreshIfEmpty();
			break;
		case POST:
			if (dealAdapter != null) {
				dealAdapter.setItemListView((ItemListView) null);
				onListLoaded(dealAdapter);
			}
			if (recommendAdapter != null) {
				recommendAdapter.setItemListView((ItemListView) null);
				onListLoaded(recommendAdapter);
			}
			if (postAdapter == null) {
				postAdapter = new UserPostListAdapter(this, detail.getUid());
			}
			postAdapter.setItemListView(this);
			listView.setAdapter(postAdapter);
			
			postAdapter.refreshIfEmpty();
			break;

		}
	}
	
	/**
	 * Adapters never created count as empty, so this is true only if a created adapter already
	 * holds rows.
	 */
	private boolean hasAnyItems() {
		return (dealAdapter != null && dealAdapter.getCount() > 0) ||
			   (recommendAdapter != null && recommendAdapter.getCount() > 0) ||
			   (postAdapter != null && postAdapter.getCount() > 0);
	}
	
	private void onListLoaded(BaseListAdapter adapter) {
		// Acts only on an adapter still loading, so a load left running on an adapter being
		// swapped out does not leave the spinner or pull-to-refresh state on screen.
		if (adapter.isLoading()) {
			hideLoading();
			pullList.onRefreshComplete();
		}
	}
	
	/**
	 * A silent bind keeps currentTab and pull-refreshes its adapter. Otherwise selectDefaultTab
	 * picks a tab from the counts and switchTabContent swaps adapters. Example: counts deal 0,
	 * recommend 3, post 5 give RECOMMEND.
	 */
	void bindProfile(boolean isSilent) {
		topTabBar.setCounts(detail.getDealCount(),
				detail.getRecommendCount(),
				detail.getPostCount());
		tabsBar.setCounts(detail.getDealCount(),
				detail.getRecommendCount(),
				detail.getPostCount());
		if (! isSilent) {
			selectDefaultTab();
		}
		topTabBar.setSelectedTab(currentTab);
		tabsBar.setSelectedTab(currentTab);
		setTitle(detail.getNick());
		bindHeader();
		if (isSilent) {
			refreshCurrentTab();
		} else {
			switchTabContent();
		}
	}
	
	/**
	 * Fixes the tabs header at 50dp; because it was inflated without a parent, it gets new
	 * AbsListView.LayoutParams, the type ListView children use.
	 */
	private void adjustTabsHeight() {
		if (tabsView != null) {
			ViewGroup.LayoutParams params = tabsView.getLayoutParams();
			int newHeight = AppUtils.dpToPxFromContext(this, 50);
			if (params == null) {
				params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
			}
			params.height = newHeight;
			tabsView.setLayoutParams(params);
		}
	}
	
	/**
	 * Null-safe, so it returns false before the profile has loaded.
	 */
	final boolean hasDealItems() {
		return detail != null && detail.getDealCount() > 0;
	}
	
	final boolean hasRecommendItems() {
		return detail != null && detail.getRecommendCount() > 0;
	}
	
	final boolean hasPostItems() {
		return detail != null && detail.getPostCount() > 0;
	}
	
	/**
	 * Refreshes only an adapter that already exists for the current tab; if none has been created
	 * yet, nothing happens.
	 */
	private void refreshCurrentTab() {
		switch (currentTab) {
		case DEAL:
			if (dealAdapter != null) {
				dealAdapter.pullRefresh();
			}
			break;
		case RECOMMEND:
			if (recommendAdapter != null) {
				recommendAdapter.pullRefresh();
			}
			break;
		case POST:
			if (postAdapter != null) {
				postAdapter.pullRefresh();
			}
			break;
		}
	}
	
	private void bindHeader() {
		loadAvatar();
		View vipMark = findViewById(R.id.iv_vip_mark);
		// The mark gets a click listener only when the user is VIP; onClick routes it to
		// onVipMarkClick.
		if(detail.isVip()){
			vipMark.setVisibility(View.VISIBLE);
			vipMark.setOnClickListener(this);
		}else{
			vipMark.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.tv_nick)).setText(detail.getNick());
		bindRelations();
	}

	protected void bindRelations() {
		((TextView) findViewById(R.id.tv_relation)).setText(detail.getRelationship());
		findViewById(R.id.tv_contact_it).setOnClickListener(this);
		// countFriends also stores the total in the friendCount field for onFriendsClick.
		int friendCount = countFriends();
		TextView numView = (TextView) findViewById(R.id.tv_num_friends);
		// Concatenating with "" passes a String, since TextView.setText(int) would treat the
		// number as a resource id.
		numView.setText("" + friendCount);
		if (friendCount > 0) {
			// The listener is attached only for a positive count; onFriendsClick checks
			// friendCount again before opening anything.
			findViewById(R.id.ll_num_friends).setOnClickListener(this);
			numView.setSelected(true);
		} else {
			numView.setSelected(false);
		}
		bindSnsLinks();
	}

	private void loadAvatar() {
		ImageView avatarView = (ImageView)findViewById(R.id.iv_avatar);
		ImageLoader.getDefaultInstance().display(avatarView, detail.getBigAvatar());
	}

	/**
	 * The container is hidden when hasSnsLink finds no link; otherwise each of the three buttons
	 * is wired to onClick or hidden according to its own URL.
	 */
	private void bindSnsLinks() {
		View snsContainer = findViewById(R.id.ll_show_sns);
		if (! hasSnsLink()) {
			snsContainer.setVisibility(View.GONE);
		} else {
			snsContainer.setVisibility(View.VISIBLE);
			String url = detail.getWeiboUrl();
			View btn = snsContainer.findViewById(R.id.iv_sina_weibo);
			if (url != null) {
				btn.setOnClickListener(this);
			} else {
				btn.setVisibility(View.GONE);
			}
			
			String tencentWeboUrl = detail.getTencentWeboUrl();
			btn = snsContainer.findViewById(R.id.iv_qq_weibo);
			if (tencentWeboUrl != null) {
				btn.setOnClickListener(this);
			} else {
				btn.setVisibility(View.GONE);
			}
			
			String qzoneUrl = detail.getQzoneUrl();
			btn = snsContainer.findViewById(R.id.iv_qq_zone);
			if (qzoneUrl != null) {
				btn.setOnClickListener(this);
			} else {
				btn.setVisibility(View.GONE);
			}
		}
	}
	
	private boolean hasSnsLink() {
		return detail != null && (  detail.getWeiboUrl() != null || detail.getTencentWeboUrl() != null || detail.getQzoneUrl() != null || detail.getRenrenUrl() != null );
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id to the handlers wired in bindHeader, bindRelations and
		// bindSnsLinks.
		switch (v.getId()) {
		case R.id.iv_vip_mark:
			onVipMarkClick();
			break;
		case R.id.tv_contact_it:
			onContactClick();
			break;
		case R.id.ll_num_friends:
			onFriendsClick();
			break;
		case R.id.iv_sina_weibo:
			openSinaWeibo();
			break;
		case R.id.iv_qq_weibo:
			openTencentWeibo();
			break;
		case R.id.iv_qq_zone:
			openQzone();
			break;
		}
	}
	
	private void onVipMarkClick() {
		showLoading();
		// Sends the session id rather than the displayed uid, so the request concerns the
		// signed-in user.
		ApiRequests.sendNoArgRequest(UserSession.getSessionId(), new VipProfileLoadCallbackNew(this));
	}
	
	void showMessage(ApiResponse response) {
		// A null response gets the generic no-data toast instead of a server message.
		if (response != null) {
			AppUtils.showShortToast(this, response.getMessage());
		} else {
			AppUtils.showNoDataToast(this);
		}
	}

	final void openVipCenterNotVip() {
		startActivity(new Intent(this, VipCenterForNotVipActivity.class));
	}
	
	void openVipCenterForVip(Profile response) {
		Intent intent = new Intent(this, VipCenterForVipActivity.class);
		intent.putExtra("profile", response);
		startActivity(intent);
	}
	
	// Sums common, QQ and phone friends
	private int countFriends() {
		// Null lists add nothing; for example 2 common, null QQ and 3 phone friends give 5.
		int friendCount = 0;
		List<?> commonFriendList = detail.getCommonFriends();
		if ( commonFriendList != null ) {
			friendCount += commonFriendList.size();
		}
		List<?> qqFriendList = detail.getQqFriends();
		if ( qqFriendList != null ) {
			friendCount += qqFriendList.size();
		}
		List<?> phoneFriendList = detail.getPhoneFriends();
		if ( phoneFriendList != null ) {
			friendCount += phoneFriendList.size();
		}
		this.friendCount = friendCount;
		return friendCount;
	}


	private void onContactClick() {
		ChatWithoutItemActivity.start2(detail.getUid(), detail.getNick(), this);
	}

	private void onFriendsClick() {
		// The event is logged even when there are no friends. The result of the activity started
		// below is routed by pendingAction, not by request code 0.
		AnalyticsUtil.onEvent(this, "user_info_common_friend");
		if (friendCount > 0) {
			Intent intent = new Intent(this, SameFriendsNoLoadActivity.class);
			intent.putExtra("user_detail", detail);
			startActivityForResult(intent, 0);
		}
	}
	
	private void openSinaWeibo() {
		WeiboBrowserActivity.launchUrl(detail.getWeiboUrl(), this);
	}

	private void openTencentWeibo() {
		openWeiboPage(detail.getTencentWeboUrl(), "腾讯微博");
	}
	
	
	private void openQzone() {
		openWeiboPage(detail.getQzoneUrl(), "QQ空间");
	}
	
	private void openRenren() {
		openWeiboPage(detail.getRenrenUrl(), "人人网");
	}
	
	private void openWeiboPage(String url, String name) {
		WeiboBrowserActivity.launch(url, name, this);
	}

	/**
	 * Picks the first tab with a positive count in the order deal, recommend, post; if all are
	 * zero it falls back to DEAL, as with counts 0, 0, 0.
	 */
	private void selectDefaultTab() {
		int dealCount = detail.getDealCount();
		int recommendCount = detail.getRecommendCount();
		int postCount = detail.getPostCount();
		if (dealCount > 0) {
			currentTab = TabType.DEAL;
		} else if (recommendCount > 0) {
			currentTab = TabType.RECOMMEND;
		} else if (postCount > 0) {
			currentTab = TabType.POST;
		} else {
			currentTab = TabType.DEAL;
		}
	}
	
	private void showShareDialog(boolean showTitle) {
		// Builds a new dialog on each call, with NewUserInfoMenuListener handling the chosen
		// target.
		ShareDialog shareDialog = new ShareDialog(this);
		shareDialog.setTitleText("分享到");
		shareDialog.setShowTitle(showTitle);
		shareDialog.setShareListener( new NewUserInfoMenuListener(this) );
		shareDialog.show();
	}
	
	/**
	 * Empty protected hooks that subclasses may override.
	 */
	protected void onPreBind() {
	}
	
	protected void onPostBind() {
	}
	
	protected void onContentReady() {
	}
	
	protected void onEmptyLoad() {
	}
	
	protected void onRelationHook() {
	}
	
	protected void onSnsHook() {
	}
	
	protected void onShareReady() {
	}
	
	protected void onAfterRefresh() {
	}
	
	final void shareProfile() {
		// shareText reads detail, so this must run after the profile has loaded.
		AppUtils.sendSmsWithBody(getContext(), shareText());
	}
	
	protected String shareText() {
		// Joins the shareTitle and shareSubtitle texts, then appends a space and the profile URL.
		return "我的朋友是个靠谱青年，偶尔也有点二货~看看他有什么货→_→去看看他在转让什么~ " + detail.getProfileUrl();
	}
	
	final void copyProfileLink() {
		// Does nothing before the profile loads, so no null URL is copied.
		if (detail != null) {
			AppUtils.copyToClipboard(this, detail.getProfileUrl());
			AppUtils.showShortToast(this, "地址复制成功，在微信、QQ等对话框中粘贴推荐给好友");
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the helper behind the latest pendingAction gets the result; pendingAction is not
		// reset here, so later results also go to that helper.
		switch(pendingAction) {
		case BIND_SNS_ACCOUNT:
			if (snsBinder != null) {
				snsBinder.onActivityResult(requestCode, resultCode, data);
			}
			break;
		case SHARE_TO_SNS:
			if (shareHelper != null) {
				shareHelper.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}
	}
	
	final void shareToWeibo() {
		// Three outcomes: a toast when offline, Weibo authorization when no Sina token is held,
		// otherwise a server pairing request.
		if (! AppUtils.isNetworkAvailable(this)) {
			AppUtils.showNoNetworkToast(this);
		} else if (! isWeiboBound()) {
			bindWeibo();
		} else {
			bindSnsAccount("weibo");
		}
	}
	
	private void bindWeibo() {
		ensureSnsBinder();
		snsBinder.setBindListener(new ReadyRefreshListenerB(this));
		snsBinder.authorizeWeibo();
		// Set so the authorization result that later reaches onActivityResult is forwarded to
		// snsBinder.
		pendingAction = UserInfoAction.BIND_SNS_ACCOUNT;
	}

	private void ensureSnsBinder() {
		if (snsBinder == null) {
			snsBinder = new LoginManager(this);
		}
	}

	/**
	 * The parameter carries the account type, either "weibo" or "renren".
	 */
	private void bindSnsAccount(String weibo) {
		showLoading();
		ApiRequests.sendPairRequest(detail.getUid(), weibo, new ShareResultCallback(this));
	}

	void showProfileError(ApiResponse response) {
		if (response != null) {
			AppUtils.showShortToast(this, response.getMessage());
		} else {
			AppUtils.showShortToast(this, "没有获取到数据，网络好像出问题了？");
		}
	}
	
	
	/**
	 * NONE until a bind or a QQ share begins; onActivityResult ignores results while it is NONE.
	 */
	private UserInfoAction pendingAction = UserInfoAction.NONE;

	protected String shareTitle() {
		return "我的朋友是个靠谱青年，偶尔也有点二货~看看他有什么货→_→";
	}
	
	protected String shareSubtitle() {
		return "去看看他在转让什么~";
	}
	
	private String shareImageUrl() {
		// Uses the first image in the deal list when that adapter exists and has one, otherwise a
		// fixed logo URL.
		if (dealAdapter != null) {
			String url = dealAdapter.getFirstImageUrl();
			if (url != null) {
				return url;
			}
		}
		return "http://www.shop.example/img/logo_80.png";
	}
	
	private String shareLink() {
		// Null before the profile loads.
		return detail != null ? detail.getProfileUrl() : null;
	}
	
	final boolean isWeiboBound() {
		return UserSession.getSinaToken() != null;
	}
	
	
	final void shareWeibo() {
		// Same content as shareQzone; only the final boolean passed to shareWebpageWithImageUrl
		// differs.
		sendSnsShare( shareTitle(), shareSubtitle(), shareImageUrl(), shareLink(), true);
	}

	final void shareQzone() {
		sendSnsShare( shareTitle(), shareSubtitle(), shareImageUrl(), shareLink(), false);
	}
	
	private void sendSnsShare(String title, String subtitle, String imageUrl, String link, boolean isWeibo) {
		// Created once and reused by shareWeibo and shareQzone.
		if (snsShareHelper == null) {
			snsShareHelper = new WeixinShareManager(this);
		}
		snsShareHelper.shareWebpageWithImageUrl(title, subtitle, link, imageUrl, isWeibo);
	}
	
	final void shareSdk() {
		shareViaSdk(shareTitle(), shareSubtitle(), shareImageUrl(), shareLink());
	}
	
	final void shareWeb() {
		shareViaWeb(shareTitle(), shareSubtitle(), shareImageUrl(), shareLink());
	}
	
	private QQShareManager shareHelper;
	private WeixinShareManager snsShareHelper;
	
	private void shareViaSdk(String title, String text, String imageUrl, String link) {
		if (! AppUtils.isNetworkAvailable(this)) {
			AppUtils.showNoNetworkToast(this);
		} else {
			// shareViaSdk and shareViaWeb share one QQShareManager and both set SHARE_TO_SNS, so
			// onActivityResult forwards the share result to it.
			if (shareHelper == null) {
				shareHelper = new QQShareManager(this);
			}
			pendingAction = UserInfoAction.SHARE_TO_SNS;
			shareHelper.shareToQQ(title, text, imageUrl, link, new QqShareListener(NewUserInfoActivity.this));
		}
	}

	private void shareViaWeb(String title, String text, String imageUrl, String link) {
		if (! AppUtils.isNetworkAvailable(this)) {
			AppUtils.showNoNetworkToast(this);
		} else {
			if (shareHelper == null) {
				shareHelper = new QQShareManager(this);
			}
			pendingAction = UserInfoAction.SHARE_TO_SNS;
			shareHelper.shareToQzone(title, text, imageUrl, link, new QzoneShareListener(NewUserInfoActivity.this));
		}
	}
	
	final void bindRenren() {
		// Same three-way choice as shareToWeibo, checking the Renren token instead.
		if (! AppUtils.isNetworkAvailable(this)) {
			AppUtils.showNoNetworkToast(this);
		} else if (! isRenrenBound()) {
			ensureRenrenBinder();
		} else {
			bindSnsAccount("renren");
		}
	}
	
	private void ensureRenrenBinder() {
		ensureSnsBinder();
		snsBinder.setBindListener(new ReadyRefreshListenerA(this));
		snsBinder.authorizeRenren();
		// Set so onActivityResult forwards the Renren authorization result to snsBinder.
		pendingAction = UserInfoAction.BIND_SNS_ACCOUNT;
	}
	
	final boolean isRenrenBound() {
		return UserSession.getRenrenToken() != null;
	}

	final void refreshAfterBind() {
		// Re-attaches the current tab's adapter and reloads the avatar without requesting the
		// profile again.
		switchTabContent();
		loadAvatar();
	}

	@Override
	public void hideProgress() {
		showLoading();
	}

	@Override
	public void showResult(boolean result, String message) {
		hideLoading();
		
	}

	@Override
	public void showMessage(String message) {
		
		
	}
	
	private void updateEmptyPrompt(int count) {
		// The prompt shows only when the reported count is 0 and no created adapter holds rows.
		if (count == 0 && (! hasAnyItems())) {
			emptyPrompt.setVisibility(View.VISIBLE);
			emptyPrompt.setText(emptyPromptText());
		} else {
			emptyPrompt.setVisibility(View.GONE);
		}
	}

	private String emptyPromptText() {
		// Chooses the message by whether the profile belongs to the signed-in user.
		return uid.equals(UserSession.getUserId()) ? "还是空的呢，返回首页发布交易去~" : "TA实在太高冷，还是去看看别人吧~"; 
	}

	@Override
	public void onComplete() {
		showLoading();
	}

	@Override
	public void onError(int total, String text) {
		hideLoading();
		pullList.onRefreshComplete();
		updateEmptyPrompt(total);
	}

	@Override
	public void showError(int total, String text) {
		pullList.onRefreshComplete();
		hideLoading();
	}

	@Override
	public void showEmpty() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

	
	@Override
	public void onReset() {
		pullList.onRefreshComplete();
	}

}
