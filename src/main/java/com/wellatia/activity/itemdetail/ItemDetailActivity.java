/*
 * Shows one item and adapts the page to the viewer's role and the trade state. onCreate reads
 * "xjy_item_id", wires clicks to ItemDetailClickListener, hides the content and starts
 * loadItemDetail. Once itemDetail is set, bindItemDetail works out isOwner and isBuyer, fills the
 * views, and replaces the summary, info, references, bottom-bar and menu fragments based on role
 * and ItemState. Small listener classes call back into the package-private methods for votes,
 * complaints, sharing, account binding and trade steps, most of which show loading and send an
 * ApiRequests call. onReset reloads after a state change, pendingAction decides which helper
 * receives onActivityResult, and finish can return the item to the caller.
 */
package com.wellatia.activity.itemdetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.AccountInfoActivity;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.activity.edititem.EditBuyingItemActivity;
import com.wellatia.activity.edititem.EditSellingItemActivity;
import com.wellatia.activity.map.AMapActivity;
import com.wellatia.assurance.AddAssuranceActivity;
import com.wellatia.chat.ChatActivity;
import com.wellatia.community.ZonePostListActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.CallbackAdapter;
import com.wellatia.data.LoginManager;
import com.wellatia.data.QQShareManager;
import com.wellatia.data.UserSession;
import com.wellatia.data.WeixinShareManager;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.InsuranceType;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ItemDetailZoneData;
import com.wellatia.data.mode.ItemState;
import com.wellatia.data.mode.UserDetail;
import com.wellatia.dialog.MenuDialogs;
import com.wellatia.image.ImageLoader;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.player.AudioPlayer;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;
import com.wellatia.widget.ConfirmActionDialog;
import com.wellatia.widget.ScrollSelectDialog;
import com.wellatia.widget.ShareDialog;
import com.wellatia.widget.WeixinShareDialog;
import com.wellatia.widget.ShowFullScreenImagesDialog;
import com.wellatia.widget.WorthVoteDialog;

import java.util.List;

/**
 * Item detail screen: picture pager, summary, description, references, and a bottom bar and side
 * menu chosen by the viewer's role and the item state. Opened with "xjy_item_id"; sends itemDetail.
 */
public class ItemDetailActivity extends XJYReturnHomeFragmentActivity implements ItemDetailPrimaryActions {

	/**
	 * When the edit screen returns result code 1, onActivityResult reloads the item.
	 */
	private static final int REQUEST_EDIT = 2;

	/** 举报原因，第0项为标题，选中不做处理 */
	private static final String[] COMPLAIN_REASONS = {"请选择举报原因", "虚假信息", "违禁物品", "广告骚扰", "其他"};

	/**
	 * Null until the first successful load. Many action methods dereference it without a check, so
	 * they must only be reachable after binding.
	 */
	ItemDetail itemDetail;
	/** 只处理最新一次请求的回调 */
	ItemDetailLoadCallback itemDetailCallback;
	/** True until the item has been bound once; later reload errors stay silent. */
	boolean canShowErrors = true;
	ViewPager picturePager;
	View contentScrollView;
	/**
	 * The seller for a for-sale item, or the poster (kept in itemBuyer) for a wanted item.
	 */
	boolean isOwner;
	WeixinShareManager weixinShareHelper;
	/** After QQ binding: true shares to Qzone, false to a QQ friend. */
	boolean refreshPending;

	private String itemId;
	/**
	 * Never true for a wanted item, because it requires forSale.
	 */
	private boolean isBuyer;
	private View menuContainer;
	/**
	 * Its posted runnables are removed in onDestroy so they do not run on a destroyed screen.
	 */
	private Handler handler = new Handler();
	/**
	 * Created on first need by ensureSnsBinder and shared by the Weibo, QQ and Renren binding
	 * flows.
	 */
	private LoginManager snsBinder;
	private QQShareManager qqShareHelper;
	/**
	 * Remembers which helper started the last external activity, so onActivityResult knows where
	 * to route the result.
	 */
	private PendingAction pendingAction = PendingAction.NONE;
	private AudioPlayer voicePlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_detail);
		itemId = getIntent().getStringExtra("xjy_item_id");
		bindBackButton();
		setTitle("宝贝详情");
		ItemDetailClickListener clickListener = new ItemDetailClickListener(this);
		findViewById(R.id.tv_to_be_defined).setOnClickListener(clickListener);
		findViewById(R.id.tv_join_assurance).setOnClickListener(clickListener);
		findViewById(R.id.item_detail_tv_location).setOnClickListener(clickListener);
		findViewById(R.id.iv_map_thumb).setOnClickListener(clickListener);
		findViewById(R.id.ll_invite_assurance).setOnClickListener(clickListener);
		findViewById(R.id.tv_complain).setOnClickListener(clickListener);
		findViewById(R.id.iv_worth).setOnClickListener(clickListener);
		findViewById(R.id.iv_not_worth).setOnClickListener(clickListener);
		findViewById(R.id.vote).setOnClickListener(new ToggleTextClickListener(this));
		findViewById(R.id.share).setOnClickListener(new MenuToggleListener());
		menuContainer = findViewById(R.id.drawer);
		picturePager = (ViewPager) findViewById(R.id.pager);
		contentScrollView = findViewById(R.id.content_container);
		// Hidden while the first load is pending, so empty fields are not shown.
		contentScrollView.setVisibility(View.INVISIBLE);
		loadItemDetail();
	}

	/** Opens and closes the side menu from the title bar. */
	private class MenuToggleListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Ignored before the first bind, since the menu fragment does not exist until
			// bindFragments runs.
			if (itemDetail != null) {
				menuContainer.setVisibility(menuContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Released on pause so a voice note stops when the screen leaves the foreground;
		// playItemVoice makes a new player.
		if (voicePlayer != null) {
			voicePlayer.release();
			voicePlayer = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	// ------------------------------------------------------------------
	// Loading and state
	// ------------------------------------------------------------------

	public boolean isActivityDestroyed() {
		return isPageDestroyed();
	}

	void requireLogin() {
		AppUtils.showShortToast(this, "请先登录~");
		ActivityLauncher.openLogin(this);
	}

	void loadItemDetail() {
		// Each load gets a new callback object, which lets answers to older requests be recognised
		// and ignored.
		itemDetailCallback = new ItemDetailLoadCallback(this);
		showLoading();
		ApiRequests.sendItemDetailRequest(itemId, itemDetailCallback);
	}

	void showErrorIfAllowed(String message) {
		if (canShowErrors) {
			AppUtils.showShortToast(this, message);
		}
	}

	void handleStartFailure(ApiResponse response) {
		if (response != null) {
			AppUtils.showShortToast(this, response.getMessage());
		} else {
			// Shows a generic no-data toast when there is no response at all.
			AppUtils.showNoDataToast((Context) this);
		}
	}

	/** Reloads the item after a trade step changed its state. */
	void onReset() {
		if (contentScrollView instanceof ScrollView) {
			((ScrollView) contentScrollView).scrollTo(0, 0);
		}
		loadItemDetail();
	}

	/** Hook for subclasses, called each time the item has been bound. */
	protected void onItemReady() {
	}

	/** Automatic start actions of the subclasses run only on a loaded, open item. */
	protected boolean isStartActionBlocked() {
		// Blocked if the page is destroyed, the item has not loaded yet, or the item is in any
		// state other than open.
		return isPageDestroyed() || itemDetail == null || itemDetail.itemState != ItemState.eItemStateOpen;
	}

	protected BuyerBottomFragment createBuyerBottomFragment() {
		return new BuyerBottomFragment();
	}

	Fragment getBottomBarFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.bottom_container);
	}

	private static boolean isUser(UserDetail user) {
		String me = UserSession.getUserId();
		// False when nobody is logged in or the user is missing.
		return user != null && me != null && me.equals(user.getUid());
	}

	private boolean isLoggedIn() {
		return UserSession.getSessionId() != null;
	}

	/** May throw NullPointerException on incomplete data; the load callback reports it. */
	void bindItemDetail() {
		// For a for-sale item the owner is the seller; for a wanted item it is the person stored
		// in itemBuyer.
		isOwner = isUser(itemDetail.forSale ? itemDetail.itemSeller : itemDetail.itemBuyer);
		isBuyer = itemDetail.forSale && isUser(itemDetail.itemBuyer);
		setTitle(itemDetail.forSale ? "宝贝详情" : "求购详情");

		bindPictures();
		((TextView) findViewById(R.id.tv_item_name)).setText(itemDetail.itemName);
		TextView price = (TextView) findViewById(R.id.tv_item_price);
		// A price of 0 or less shows the negotiable-price text.
		price.setText(itemDetail.itemPrice > 0 ? "￥" + itemDetail.itemPrice : "价格面议");
		TextView desc = (TextView) findViewById(R.id.tv_desp);
		desc.setText(itemDetail.itemDescription != null ? itemDetail.itemDescription : "");
		TextView condition = (TextView) findViewById(R.id.tv_condition);
		if (itemDetail.forSale && itemDetail.itemCondition > 0) {
			condition.setVisibility(View.VISIBLE);
			// A condition of 10 or more shows as brand new; for example, 9 shows as "9成新". A
			// condition of 0 or less hides the label.
			condition.setText(itemDetail.itemCondition >= 10 ? "全新" : itemDetail.itemCondition + "成新");
		} else {
			condition.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.tv_release_date)).setText(itemDetail.itemDate);
		((TextView) findViewById(R.id.item_detail_tv_location)).setText(itemDetail.itemLocationName);
		((TextView) findViewById(R.id.tv_worth_count)).setText(String.valueOf(itemDetail.getWorthPrice()));
		((TextView) findViewById(R.id.tv_not_worth_count)).setText(String.valueOf(itemDetail.getNotWorthPrice()));
		((TextView) findViewById(R.id.tv_liked_count)).setText(itemDetail.itemLiked ? "已推荐" : "推荐");
		ImageView mapThumb = (ImageView) findViewById(R.id.iv_map_thumb);
		if (itemDetail.mapThumb != null) {
			mapThumb.setVisibility(View.VISIBLE);
			ImageLoader loader = ImageLoader.getDefaultInstance();
			if (loader != null) loader.display(mapThumb, itemDetail.mapThumb);
		} else {
			mapThumb.setVisibility(View.GONE);
		}
		// Only for an open, for-sale, uninsured item: the owner sees the join-assurance link and
		// every other viewer sees the invite link.
		boolean open = itemDetail.itemState == ItemState.eItemStateOpen;
		boolean insured = itemDetail.insuranceType != InsuranceType.eNone;
		findViewById(R.id.tv_join_assurance).setVisibility(
				isOwner && open && itemDetail.forSale && !insured ? View.VISIBLE : View.GONE);
		findViewById(R.id.ll_invite_assurance).setVisibility(
				!isOwner && open && itemDetail.forSale && !insured ? View.VISIBLE : View.GONE);
		findViewById(R.id.tv_complain).setVisibility(isOwner ? View.GONE : View.VISIBLE);
		findViewById(R.id.tv_to_be_defined).setVisibility(isOwner ? View.GONE : View.VISIBLE);

		// Every bind replaces all fragments, so a reload rebuilds the page for the new state.
		bindFragments();
		// Posted rather than run directly, so it runs on a later pass of the main thread after
		// this binding returns.
		handler.post(new ShowViewRunnable(this));
		onItemReady();
	}

	private void bindPictures() {
		List urls = ItemDetail.getAllLargeUrls(itemDetail);
		picturePager.setAdapter(new PictureFragmentAdapter(getSupportFragmentManager(), urls));
		// With no pictures the pager is hidden and receives a touch listener that does nothing.
		if (urls == null || urls.isEmpty()) {
			picturePager.setVisibility(View.GONE);
			picturePager.setOnTouchListener(new NoOpTouchListener(this));
		} else {
			picturePager.setVisibility(View.VISIBLE);
			// A wanted-item post has one picture: a tap opens it; a for-sale item swipes.
			picturePager.setOnTouchListener(itemDetail.forSale
					? new PagerSwipeTouchListener(this) : new TapToOpenTouchListener(this));
		}
	}

	/**
	 * Each fragment gets its own Bundle that carries the same serialized item.
	 */
	private Bundle detailArgs() {
		Bundle args = new Bundle();
		args.putSerializable(ItemDetail.KEY_ITEM_DETAIL, itemDetail);
		return args;
	}

	private void bindFragments() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		SummaryTopFragment summary;
		// Wanted items get the buying summary. For-sale items get the no-safety summary when
		// viewed by the owner or no longer open, and the full sale summary otherwise.
		if (!itemDetail.forSale) {
			summary = new BuyingSummaryTopFragment();
		} else if (isOwner || itemDetail.itemState != ItemState.eItemStateOpen) {
			summary = new SaleNoSafetySummaryTopFragment();
		} else {
			summary = new SaleSummaryTopFragment();
		}
		summary.setArguments(detailArgs());
		summary.setListener(new ItemDetailRefreshCallback(this));
		ft.replace(R.id.title_fragment_container, summary);

		Fragment info = createInfoFragment();
		View infoView = findViewById(R.id.fl_fragment_container);
		if (info != null) {
			infoView.setVisibility(View.VISIBLE);
			ft.replace(R.id.fl_fragment_container, info);
		} else {
			infoView.setVisibility(View.GONE);
			// Removes an info fragment left over from an earlier bind when the new state needs
			// none.
			Fragment old = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
			if (old != null) ft.remove(old);
		}

		View likers = findViewById(R.id.fl_likers);
		if (itemDetail.itemReferences != null && !itemDetail.itemReferences.isEmpty()) {
			likers.setVisibility(View.VISIBLE);
			Fragment refs = new ReferencesFragment();
			refs.setArguments(detailArgs());
			ft.replace(R.id.fl_likers, refs);
		} else {
			likers.setVisibility(View.GONE);
		}

		ft.replace(R.id.bottom_container, createBottomFragment());
		ft.replace(R.id.drawer, createMenuFragment());
		// The side menu starts closed after every bind.
		menuContainer.setVisibility(View.GONE);
		// The load can complete after onSaveInstanceState, when a plain commit would throw
		// IllegalStateException.
		ft.commitAllowingStateLoss();
	}

	private Fragment createInfoFragment() {
		ItemState state = itemDetail.itemState;
		// The info panel exists only for for-sale items seen by their owner or buyer. The owner in
		// the TBD state confirms the duration; otherwise buyer info is shown once a buyer and a
		// shipping address exist.
		if (!itemDetail.forSale || !(isOwner || isBuyer)) {
			return null;
		}
		Fragment f = null;
		if (isOwner && state == ItemState.eItemStateTBD) {
			f = new SellerConfirmDurationFragment();
		} else if (itemDetail.itemBuyer != null && itemDetail.itemShippingAddress != null) {
			f = new BuyerInfoFragment();
		}
		if (f != null) f.setArguments(detailArgs());
		return f;
	}

	private Fragment createMenuFragment() {
		Fragment f;
		if (!itemDetail.forSale) {
			// Wanted items: the owner gets the owner menu and others get the contact menu.
			// For-sale items: the owner gets the contact-buyer menu once a buyer exists and the
			// item is not open, and the owner menu otherwise. Everyone else gets contact-seller.
			f = isOwner ? new OwnerMenuFragment() : new ContactBuyerToSaleFragment();
		} else if (isOwner) {
			f = itemDetail.itemBuyer != null && itemDetail.itemState != ItemState.eItemStateOpen
					? new ContactBuyerMenuFragment() : new OwnerMenuFragment();
		} else {
			f = new ContactSellerMenuFragment();
		}
		f.setArguments(detailArgs());
		return f;
	}

	private Fragment createBottomFragment() {
		ItemState state = itemDetail.itemState;
		// Each state picks a bar by role: buyer, owner, then everyone else, with the invalid
		// prompt as the fallback.
		switch (state) {
		case eItemStateOpen:
			if (isOwner) {
				OwnerEditBottomFragment edit = new OwnerEditBottomFragment();
				Bundle editArgs = detailArgs();
				// A frozen item gets the edit bar with editing turned off.
				editArgs.putBoolean(OwnerEditBottomFragment.EDITABLE_KEY, !itemDetail.isFrozen);
				edit.setArguments(editArgs);
				return edit;
			}
			if (!itemDetail.forSale) {
				ToSaleBottomFragment toSale = new ToSaleBottomFragment();
				toSale.setArguments(detailArgs());
				toSale.setCallback(this);
				toSale.setLoginListener(new ItemDetailRefreshListener(this));
				return toSale;
			}
			BuyerBottomFragment buyer = createBuyerBottomFragment();
			Bundle buyerArgs = detailArgs();
			// Forwards the intent's from-page marker to the buyer bar.
			FromPageExtras.putFromPage(buyerArgs, FromPageExtras.getFromPage(getIntent()));
			buyer.setArguments(buyerArgs);
			buyer.setLoginListener(new ItemDetailActionCallback(this));
			buyer.setProgressListener(new ItemDetailVisibilityListener(this));
			buyer.setBargainListener(this);
			return buyer;
		case eItemStateTBD:
			if (isBuyer) return new BuyerPayedBottomFragment();
			// Owners are asked to confirm the paid order; everyone else is told the item is taken.
			return PromptFragment.newInstance(isOwner ? "买家已付款，请尽快确认" : "宝贝已被拍下");
		case eItemStateWaitingConfirmation:
			if (isBuyer) return new BuyerConfirmReceiptFragment();
			if (isOwner) return new SellerContactBuyerOnWaitingReceiptFragment();
			return PromptFragment.newInstance("宝贝已被拍下");
		case eItemStateAppliedForRefund:
			if (isOwner) {
				SellerConfirmRefundFragment refund = new SellerConfirmRefundFragment();
				Bundle refundArgs = new Bundle();
				refundArgs.putString(SellerConfirmRefundFragment.ITEM_ID_ARG, itemDetail.itemId);
				refund.setArguments(refundArgs);
				refund.setListener(new ItemDetailStateCallback(this));
				return refund;
			}
			return PromptFragment.newInstance(isBuyer ? "已申请退款，等待卖家处理" : "交易进行中");
		case eItemStateAgreeRefund:
			if (isBuyer) return PromptRefundToBuyerFragment.newInstance(false);
			return PromptFragment.newInstance("已同意退款");
		case eItemStateRejcted:
			if (isBuyer) return PromptRefundToBuyerFragment.newInstance(true);
			return new PromptInvalidFragment();
		case eItemStateRejectRefund:
		case eItemStateExpireRefund:
		case eItemStateComplained:
			return (isOwner || isBuyer) ? new PromptCustomServiceFragment() : new PromptInvalidFragment();
		case eItemStateSuccess:
		case eItemStateComplete:
			if (isBuyer) return new PromptSucceedBuyerFragment();
			if (isOwner) return new PromptSucceedSellerFragment();
			return new PromptFinishedFragment();
		case eItemStateFinished:
			return new PromptFinishedFragment();
		case eItemStateClosed:
		case eItemStateOutdated:
			if (isOwner) {
				PromptClosedFragment closed = itemDetail.forSale ? new PromptClosedFragment() : new PromptClosedForBuyingFragment();
				// An outdated item replaces the closed prompt with a tap-to-republish text; a
				// closed item keeps the default text.
				if (state == ItemState.eItemStateOutdated) closed.setPrompt("交易已过期，点击重新发布");
				return closed;
			}
			return new PromptInvalidFragment();
		default:
			return new PromptInvalidFragment();
		}
	}

	/** Plays the item's voice note once, when the item is first shown to someone other than its owner. */
	void playItemVoice() {
		// Runs only while canShowErrors is still true, only for non-owners, and only when a voice
		// URL with a positive length exists.
		if (!canShowErrors || isOwner || itemDetail.itemVoiceUrl == null || itemDetail.itemVoiceLength <= 0) {
			return;
		}
		// Releases any earlier player so two notes never play at once.
		if (voicePlayer != null) voicePlayer.release();
		voicePlayer = new AudioPlayer(this, itemDetail.itemVoiceUrl);
		voicePlayer.play();
	}

	// ------------------------------------------------------------------
	// ItemDetailPrimaryActions: the bargain/price dialog of the bottom bar
	// ------------------------------------------------------------------

	@Override
	public void onPrimaryAction() {
		// The price dialog takes over: the side menu closes.
		menuContainer.setVisibility(View.GONE);
	}

	@Override
	public void onSecondaryAction() {
	}

	// ------------------------------------------------------------------
	// Likes and complaints
	// ------------------------------------------------------------------

	void markLiked() {
		// Updates the local copy and the label without reloading the item.
		itemDetail.itemLiked = true;
		((TextView) findViewById(R.id.tv_liked_count)).setText("已推荐");
	}

	void onRecommendClick() {
		if (!isLoggedIn()) {
			requireLogin();
			return;
		}
		showLoading();
		ApiRequests.sendLikeItemRequest(itemDetail.itemId, new RecommendCallback(this, true));
	}

	/** Records the owner's share on a channel as a recommendation with that source code. */
	void recordRecommendOwn(int code) {
		// The channel's source code is sent as its decimal string.
		ApiRequests.sendLikeItemPayloadRequest(itemDetail.itemId, String.valueOf(code),
				new CallbackAdapter(new ItemOperationResultHandler(this)));
	}

	void showComplaintSuccess() {
		AppUtils.showShortToast(this, "举报成功，我们会尽快处理~");
		// Disables the complaint button so the same viewer cannot send a second complaint.
		findViewById(R.id.tv_complain).setEnabled(false);
	}

	void showComplainReasons() {
		if (!isLoggedIn()) {
			requireLogin();
			return;
		}
		ScrollSelectDialog dialog = new ScrollSelectDialog(this);
		dialog.setItems(COMPLAIN_REASONS);
		// The listener gets the same array, so a picked index maps back to its reason text.
		dialog.setSelectionListener(new OptionPickListener(this, COMPLAIN_REASONS));
		dialog.show();
	}

	void showComplaintDialog(String reason) {
		ConfirmActionDialog.showConfirm(this, "确定举报：" + reason + "？", "取消", "举报",
				new ConfirmDialogButtonListener(this, reason));
	}

	void submitComplaint(String reason) {
		showLoading();
		ApiRequests.sendCallbackTextRequest(itemDetail.itemId, null, reason, new ItemActionResultListener(this));
	}

	// ------------------------------------------------------------------
	// Item actions
	// ------------------------------------------------------------------

	void confirmItemAction() {
		showLoading();
		ApiRequests.sendCloseItemRequest(itemDetail.itemId, new TradeClosedResultHandler(this));
	}

	/** Asks the seller to join the assurance plan. */
	void sendPrompt(String id) {
		showLoading();
		ApiRequests.sendMessageRequest(id, new ActionErrorListener(this));
	}

	void openAccountInfo() {
		AccountInfoActivity.start(this);
	}

	void openAssurance() {
		Intent intent = new Intent(this, AddAssuranceActivity.class);
		intent.putExtra(ItemDetail.KEY_ITEM_DETAIL, itemDetail);
		// The buyer uid is added only when a buyer exists.
		if (itemDetail.itemBuyer != null) {
			intent.putExtra(AddAssuranceActivity.EXTRA_BUYER_UID, itemDetail.itemBuyer.getUid());
		}
		// When the assurance screen returns result code 2, onActivityResult reloads the item.
		startActivityForResult(intent, AddAssuranceActivity.REQUEST_ASSURANCE);
	}

	void openZone() {
		ItemDetailZoneData zone = itemDetail.getZoneData();
		// Does nothing when the item has no zone data.
		if (zone != null) {
			ZonePostListActivity.start(this, zone.getZoneId(), zone.getZoneName());
		}
	}

	void openMap() {
		// Double.MAX_VALUE marks a missing coordinate; the map opens only when both coordinates
		// are present.
		if (itemDetail.itemLatitude != Double.MAX_VALUE && itemDetail.itemLongitude != Double.MAX_VALUE) {
			Intent intent = new Intent(this, AMapActivity.class);
			intent.putExtra(ItemDetail.KEY_ITEM_DETAIL, itemDetail);
			startActivity(intent);
		}
	}

	/** 邀请卖家加入担保 */
	void onDeleteClick() {
		if (!isLoggedIn()) {
			requireLogin();
			return;
		}
		ConfirmActionDialog.showConfirm(this, "邀请卖家加入交易保障计划？", "取消", "邀请",
				new DeleteItemDialogHandler(this));
	}

	// ------------------------------------------------------------------
	// Votes and pictures
	// ------------------------------------------------------------------

	void onWorthClick() {
		sendWorthVote(true);
	}

	void onNotWorthClick() {
		sendWorthVote(false);
	}

	private void sendWorthVote(boolean worth) {
		if (!isLoggedIn()) {
			requireLogin();
			return;
		}
		showLoading();
		ApiRequests.sendNamedFlagChecked(itemDetail.itemId, worth, new ItemDetailWorthVoteCallback(this));
	}

	void onWorthTextClick(TextView view) {
		if (itemDetail == null) return;
		// Marks the label as selected while the vote dialog is open; the dialog's listeners
		// receive the view.
		setWorthSelected(view, true);
		WorthVoteDialog dialog = new WorthVoteDialog(this, itemDetail.getWorthPrice(),
				itemDetail.getNotWorthPrice(), itemDetail.getDealEvaluation());
		dialog.computePosition(this, view, view);
		dialog.setListener(new TextViewDialogListener(this, view));
		dialog.setOnCancelListener(new TextViewCancelListener(this, view));
		dialog.show();
	}

	void setWorthSelected(TextView view, boolean selected) {
		view.setSelected(selected);
	}

	void onLargePicClick(int index, boolean single) {
		List urls = ItemDetail.getAllLargeUrls(itemDetail);
		if (urls == null || urls.isEmpty()) return;
		// In single mode only the first picture is shown, starting at 0; otherwise all pictures
		// open at the tapped index, for example index 2 of 4.
		ShowFullScreenImagesDialog.show3(single ? urls.subList(0, 1) : urls, single ? 0 : index,
				getSupportFragmentManager());
	}

	// ------------------------------------------------------------------
	// Sharing and binding
	// ------------------------------------------------------------------

	private String shareText() {
		return itemDetail.itemName + "，来自【二货】";
	}

	private boolean checkNetwork() {
		if (!AppUtils.isNetworkAvailable((Context) this)) {
			AppUtils.showNoNetworkToast((Context) this);
			return false;
		}
		return true;
	}

	private void ensureSnsBinder() {
		if (snsBinder == null) {
			snsBinder = new LoginManager(this);
		}
	}

	private void ensureQqShare() {
		if (qqShareHelper == null) {
			qqShareHelper = new QQShareManager(this);
		}
	}

	void onShareWeiboClick() {
		if (!checkNetwork()) return;
		// Without a Weibo binding this only starts binding and returns; nothing is shared on this
		// tap.
		if (!hasWeiboBinding()) {
			bindWeibo();
			return;
		}
		showLoading();
		ApiRequests.sendLikeItemPayloadRequest(itemDetail.itemId, "weibo", new SendMessageResultHandler(this));
	}

	/** The owner's share button: WeChat friend or timeline when WeChat is installed, else the share menu. */
	void onShareSinaClick() {
		if (AppUtils.isWeChatInstalled(this)) {
			showWeixinChoice();
		} else {
			showShareMenu();
		}
	}

	void onShareQqClick() {
		if (!checkNetwork()) return;
		if (!hasQqBinding()) {
			// Records which share the user wanted before the QQ binding started: false for a
			// friend, true for Qzone.
			refreshPending = false;
			bindQq();
			return;
		}
		ensureQqShare();
		// Set before sharing so the QQ activity result is routed to qqShareHelper.
		pendingAction = PendingAction.SHARE_TO_SNS;
		qqShareHelper.shareToQQ(shareText(), null, itemDetail.getFirstValidateLargeUrl(), itemDetail.itemUrl,
				new ShareResultListener(this));
	}

	void onShareQzoneClick() {
		if (!checkNetwork()) return;
		if (!hasQqBinding()) {
			refreshPending = true;
			bindQq();
			return;
		}
		ensureQqShare();
		pendingAction = PendingAction.SHARE_TO_SNS;
		qqShareHelper.shareToQzone(shareText(), null, itemDetail.getFirstValidateLargeUrl(), itemDetail.itemUrl,
				new EmptyShareListener(this));
	}

	void onShareRenrenClick() {
		if (!checkNetwork()) return;
		if (!hasRenrenBinding()) {
			ensureSnsBinder();
			snsBinder.setBindListener(new ActivityRefreshListener(this));
			snsBinder.loginRenren();
			// Routes the binding result to snsBinder through onActivityResult.
			pendingAction = PendingAction.BIND_SNS_ACCOUNT;
			return;
		}
		showLoading();
		ApiRequests.sendLikeItemPayloadRequest(itemDetail.itemId, "renren", new SendMessageResultHandler(this));
	}

	void onWeixinFriendClick() {
		// Reuses the WeChat choice handler with the friend action, the same one the choice dialog
		// uses.
		new ShareChoiceHandler(this).onAction(WeixinShareDialog.ACTION_FRIEND);
	}

	void onWeixinTimelineClick() {
		new ShareChoiceHandler(this).onAction(WeixinShareDialog.ACTION_TIMELINE);
	}

	void onCopyLinkClick() {
		AppUtils.copyToClipboard(this, itemDetail.itemUrl);
		AppUtils.showLongToast(this, "地址复制成功，在微信、QQ等对话框中粘贴推荐给好友");
	}

	/** Sends the item link to friends by SMS. */
	void shareToFriends() {
		AppUtils.sendSmsWithBody(this, shareText() + "， " + itemDetail.itemUrl);
	}

	void showShareMenu() {
		ShareDialog dialog = new ShareDialog(this);
		// The share dialog's listener is told whether the viewer owns the item.
		dialog.setShareListener(new TabSelectionListener(this, isOwner));
		dialog.show();
	}

	void showShareMenuAfterBind() {
		ShareDialog dialog = new ShareDialog(this);
		dialog.setShowTitle(true);
		dialog.setTitleText("分享给朋友，成交更迅速~");
		dialog.setShareListener(new TabSelectionListener(this, isOwner));
		dialog.show();
	}

	/** Chooses between WeChat friend and timeline. */
	private void showWeixinChoice() {
		WeixinShareDialog dialog = new WeixinShareDialog(this);
		dialog.setListener(new SortMenuListener(this));
		dialog.show();
	}

	void bindWeibo() {
		ensureSnsBinder();
		snsBinder.setBindListener(new RetryCallback(this));
		snsBinder.loginSina();
		pendingAction = PendingAction.BIND_SNS_ACCOUNT;
	}

	void bindQq() {
		ensureSnsBinder();
		snsBinder.setBindListener(new CheckNextCallback(this));
		snsBinder.loginQq();
		pendingAction = PendingAction.BIND_SNS_ACCOUNT;
	}

	boolean hasWeiboBinding() {
		return UserSession.getSinaToken() != null;
	}

	boolean hasQqBinding() {
		return UserSession.hasQqToken();
	}

	boolean hasRenrenBinding() {
		return UserSession.getRenrenToken() != null;
	}

	// ------------------------------------------------------------------
	// Trade steps
	// ------------------------------------------------------------------

	private void openChat(ItemBrief brief) {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("xjy_item_brief", brief);
		startActivity(intent);
	}

	void chatWithSeller() {
		// Buyer and seller chats open the same way; ChatActivity receives the item brief.
		openChat(ItemBrief.getItemBrief(itemDetail));
	}

	void chatWithBuyer() {
		openChat(ItemBrief.getItemBrief(itemDetail));
	}

	void confirmDelivery() {
		showLoading();
		ApiRequests.sendCallbackText(itemDetail.itemId, new ItemDetailResultCallback(this));
	}

	/** Asks friends to help with this item: InviteFriendsHelpActivity with the item as "ItemDetail". */
	void openInviteHelp() {
		// Uses the literal extra key "ItemDetail" rather than KEY_ITEM_DETAIL.
		startActivity(new Intent(this, com.wellatia.invite.InviteFriendsHelpActivity.class).putExtra("ItemDetail", itemDetail));
	}

	void confirmComplete() {
		showLoading();
		ApiRequests.sendOneTextRequest(itemDetail.itemId, new ItemDetailResultHandler(this));
	}

	void editItem() {
		// The edit screen depends on forSale, and EditSellingItemActivity.ITEM_ID_EXTRA is used as
		// the key for both screens.
		Intent intent = new Intent(this, itemDetail.forSale ? EditSellingItemActivity.class : EditBuyingItemActivity.class);
		intent.putExtra(ItemDetail.KEY_ITEM_DETAIL, itemDetail);
		intent.putExtra(EditSellingItemActivity.ITEM_ID_EXTRA, itemDetail.itemId);
		startActivityForResult(intent, REQUEST_EDIT);
	}

	/** 关闭交易 */
	void onRefundClick() {
		ConfirmActionDialog.showConfirm(this, "确定关闭该交易？", "取消", "关闭",
				new ConfirmCloseDialogHandler(this));
	}

	/** 重新发布已关闭的交易 */
	void onCancelClick() {
		showLoading();
		// Republishes with the location currently held by LocationManager.
		ApiRequests.sendNamedGeoRequest(itemDetail.itemId, LocationManager.getLongitude(),
				LocationManager.getLatitude(), new RepublishResultListener(this));
	}

	/** Buyer's success prompt: bind a Weibo or QQ account, or share the deal. */
	void onAccountBindTap() {
		MenuDialogs.showMenu(this, "分享这笔交易", new String[] {"绑定新浪微博", "绑定QQ", "分享"}, null,
				new OptionSelectListener(this, hasWeiboBinding() || hasQqBinding()), null);
	}

	/** Seller's success prompt: the payment goes to the capital account; offers the account settings. */
	void onAccountBindClick() {
		new AlertDialog.Builder(this)
				.setMessage("交易成功，货款将转入你的资金账户。完善账户资料后即可提现。")
				.setPositiveButton("去完善", new ConfirmDialogClickListener(this))
				.setNegativeButton("以后再说", new CancelDialogClickListener(this))
				.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each reloading result returns early, so pendingAction routing is skipped.
		if (requestCode == REQUEST_EDIT && resultCode == 1) {
			onReset();
			return;
		}
		if (requestCode == AddAssuranceActivity.REQUEST_ASSURANCE && resultCode == 2) {
			onReset();
			return;
		}
		// All other results go to the helper named by the latest pendingAction; with NONE they are
		// dropped.
		switch (pendingAction) {
		case BIND_SNS_ACCOUNT:
			if (snsBinder != null) snsBinder.onActivityResult(requestCode, resultCode, data);
			break;
		case SHARE_TO_SNS:
			if (qqShareHelper != null) qqShareHelper.onActivityResult(requestCode, resultCode, data);
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		// XJYListFragment asks for the item back when it opened this screen for a result.
		if (getIntent().getBooleanExtra("xjy_need_return_data", false) && itemDetail != null) {
			Intent data = new Intent();
			data.putExtra(ItemDetail.KEY_ITEM_DETAIL, itemDetail);
			setResult(RESULT_OK, data);
		}
		super.finish();
	}
}
