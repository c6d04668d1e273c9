/*
 * Adapts a feed of HomeItem rows for an Android list, mixing ordinary item rows with up to three
 * special rows: an account-binding row near slot 3, a promotion row near slot 5 and, for
 * logged-out users, a topic header near slot 10. updateSpecialItems inserts and removes these
 * through the base adapter's insertItem and removeItem. It records where the binding and promotion
 * rows sit in bindSnsPosition and promotionPosition, and removeItemAt shifts those values. Item
 * rows tag their clickable child views with the row position, so one onClick routes likes,
 * evaluations, edits and profile opens. setViewProvider must be called before a topic row is
 * built, since getTopicView dereferences it.
 */
package com.wellatia.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.edititem.EditSellingItemActivity;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.DealEvaluation;
import com.wellatia.data.mode.DealType;
import com.wellatia.data.mode.HomeItem;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.PromotionItem;
import com.wellatia.data.mode.UserBrief;
import com.wellatia.data.mode.UserDetail;
import com.wellatia.image.ImageLoader;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.push.PushData;
import com.wellatia.userinfo.NewUserInfoActivity;
import com.wellatia.util.AppUtils;
import com.wellatia.util.OverlayHelper;
import com.wellatia.widget.ConfirmActionDialog;
import com.wellatia.widget.HorizontalDrawerFrameLayout;
import com.wellatia.widget.ThreeTopicPicturesLayout;
import com.wellatia.widget.ZoomAnimImageView;

import java.util.List;

/**
 * The adapter itself is the click listener for every clickable child view built in createItemView.
 */
public class HomeAdapter extends ItemListBaseAdapter implements
		View.OnClickListener {

	/**
	 * Row indexes where the binding, promotion and topic rows are placed; insertPromotionItem and
	 * insertTopicItem move their target down by one for each special row already inserted above
	 * it.
	 */
	private final static int SLOT_INDEX_SNS_BINDING = 3;
	private final static int SLOT_INDEX_PROMOTION = 5;
	private final static int SLOT_INDEX_TOPICS = 10;
	private final static int SLOT_INDEX_RECOMMEND = 4;

	/**
	 * Row kinds stored in HomeItem.itemType and returned as view types; they must stay within 0..3
	 * because getViewTypeCount reports 4.
	 */
	private static final int ITEM_TYPE_ITEM = 0;
	private static final int ITEM_TYPE_BIND_SNS = 1;
	private static final int ITEM_TYPE_PROMOTION = 2;
	private static final int ITEM_TYPE_TOPIC = 3;

	Context context;
	/**
	 * Cached binding view; createBindSnsView hands out this same instance whenever it is set.
	 */
	private View bindSnsView;

	/**
	 * -1 means the row is not in the list; otherwise it is the row index where that row was
	 * inserted.
	 */
	private int bindSnsPosition = -1;
	private int promotionPosition = -1;
	private HomeItem bindSnsItem;
	private HomeItem promotionItem;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	/**
	 * Row whose drawer is left open on its next bind; bindItemView resets it to -1 after that
	 * bind, so the effect lasts one pass.
	 */
	int openedDrawerPosition;
	/**
	 * List given to setItems; it feeds the promotion row's picture layout rather than the adapter
	 * rows, and a null value makes updatePromotionSlot remove the promotion row.
	 */
	private List items;

	/**
	 * Keeps insertTopicItem to one topic row per load; onError clears it during a refresh.
	 */
	private boolean topicRequested;

	private PushHandler pushHandler;
	ShareTargetListener listener;
	private LockableHeader viewProvider;

	private SelectableItemListener zoomListener;

	/**
	 * viewProvider is still null here, so item views created before setViewProvider get no lock
	 * layout on their drawers.
	 */
	public HomeAdapter(Context context) {
		openedDrawerPosition = -1;
		topicRequested = false;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		setDataSource(new ItemLoader());
		imageLoader = ImageLoader.getDefaultInstance();
		refreshBindSnsView();
		zoomListener = new SelectableItemListener(this);
	}

	/**
	 * Only inflates when bindSnsView is null, because createBindSnsView returns the cached view
	 * otherwise; call resetState first to force a new inflate.
	 */
	public void refreshBindSnsView() {
		bindSnsView = createBindSnsView();
	}

	/**
	 * Drops the cached binding view so the next createBindSnsView inflates a fresh one, and
	 * forgets any open drawer.
	 */
	public void resetState() {
		bindSnsView = null;
		openedDrawerPosition = -1;
	}

	/**
	 * Identity comparison: passing the same list again does nothing, while any different list,
	 * including null, reruns special-row placement with notify.
	 */
	public void setItems(List items) {
		if (this.items != items) {
			this.items = items;
			updateSpecialItems(true);
		}
	}

	/**
	 * Rebinding refreshes the four binding buttons from the current session tokens and recomputes
	 * their order.
	 */
	public void onResume() {
		if (bindSnsView != null) {
			bindSnsButtons(bindSnsView);
		}
	}

	/**
	 * Same button refresh as onResume.
	 */
	public void onPause() {
		if (bindSnsView != null) {
			bindSnsButtons(bindSnsView);
		}
	}

	/**
	 * Only positive request ids are handled here. During a refresh the recorded positions and the
	 * topic flag are cleared first, so updateSpecialItems treats the rows as absent and places
	 * them again before the base class handles the error.
	 */
	@Override
	public void onError(int requestId, String msg) {
		if (requestId > 0) {
			if (refreshing) {
				bindSnsPosition = -1;
				promotionPosition = -1;
				topicRequested = false;
			}
			updateSpecialItems(false);
		}
		super.onError(requestId, msg);
	}

	/**
	 * Placement depends on the row count: below 3 rows nothing is placed, 3 or 4 rows get only the
	 * binding check, and 5 or more also get the promotion check and, if asked, a notify. The topic
	 * row is separate and needs a logged-out session plus at least 10 rows; for example 7 rows
	 * with a session update both slots and add no topic.
	 */
	private void updateSpecialItems(boolean notify) {
		int size = getCount();
		if (size >= SLOT_INDEX_SNS_BINDING) {
			updateBindSnsSlot();
			if (size >= SLOT_INDEX_PROMOTION) {
				updatePromotionSlot();
				if (notify) {
					notifyDataSetChanged();
				}
			}
		}
		if (!UserSession.hasSessionId() && size >= SLOT_INDEX_TOPICS) {
			insertTopicItem();
		}
	}

	private void insertTopicItem() {
		if (!topicRequested) {
			// Set before inserting, so later calls in the same load skip insertion even when the
			// row was clamped to the end.
			topicRequested = true;
			// the topic slot moves down past the special items inserted above it
			int index = SLOT_INDEX_TOPICS;
			// Example: with both other rows present the target is 10 + 1 + 1 = 12, then clamped to
			// the row count so a shorter list gets the topic appended at its end.
			if (bindSnsPosition >= 0) {
				index++;
			}
			if (promotionPosition >= 0) {
				index++;
			}
			int size = getCount();
			if (index > size) {
				index = size;
			}
			HomeItem item = new HomeItem();
			item.itemType = ITEM_TYPE_TOPIC;
			insertItem(index, item);
		}
	}

	/**
	 * A null items list removes the promotion row; any non-null list, even an empty one, keeps or
	 * adds it.
	 */
	private void updatePromotionSlot() {
		int size = getCount();
		if (items == null) {
			removePromotionItem(size);
		} else {
			insertPromotionItem(size);
		}
	}

	/**
	 * A row already placed is left alone. The target slot is 5, or 6 when the binding row sits
	 * above it. With more rows than the target the row is inserted unless that exact HomeItem
	 * instance is already there; with exactly as many rows it is appended; with fewer, nothing
	 * happens and promotionPosition stays -1.
	 */
	private void insertPromotionItem(int size) {
		if (promotionPosition >= 0) {
			return;
		}

		int index = SLOT_INDEX_PROMOTION;
		if (bindSnsPosition >= 0) {
			index++;
		}
		if (promotionItem == null) {
			promotionItem = new HomeItem();
			promotionItem.itemType = ITEM_TYPE_PROMOTION;
		}

		if (size > index) {
			if (getItem(index) != promotionItem) {
				insertItem(index, promotionItem);
				promotionPosition = index;
			}
		} else if (size == index) {
			insertItem(index, promotionItem);
			promotionPosition = index;
		}
	}

	/**
	 * The stored index is used only if that row is still a promotion row; otherwise the list is
	 * scanned for the first promotion row. If none is found, or the stored index is at or past the
	 * end, promotionPosition keeps its value.
	 */
	private void removePromotionItem(int size) {
		if (promotionPosition < 0) {
			return;
		}
		if (promotionPosition < size) {
			HomeItem item = (HomeItem) getItem(promotionPosition);
			if (item != null && item.itemType == ITEM_TYPE_PROMOTION) {
				removeItem(promotionPosition);
				promotionPosition = -1;
			} else {
				int index = findPromotionIndex();
				if (index >= 0) {
					removeItem(index);
					promotionPosition = -1;
				}
			}
		}
	}

	/**
	 * The binding row is wanted only with a session and either incomplete basic info or a WEIXIN
	 * account that can still be bound; logged-out users and everyone else get it removed.
	 */
	private void updateBindSnsSlot() {
		int size = getCount();
		if (UserSession.hasSessionId()) {
			if (UserSession.isBasicIncomplete() || shouldShowBindSns()) {
				insertBindSnsItem(size);
			} else {
				removeBindSnsItem(size);
			}
		} else {
			removeBindSnsItem(size);
		}
	}

	/**
	 * True when no WEIXIN token is stored and the app is installed on the device.
	 */
	private boolean shouldShowBindSns() {
		return !UserSession.hasWeixinToken()
				&& AppUtils.isWeChatInstalled(context);
	}

	/**
	 * Same placement rules as insertPromotionItem at fixed slot 3: with 3 rows it is appended,
	 * with more it is inserted unless the same instance already sits there, and with fewer nothing
	 * is done.
	 */
	private void insertBindSnsItem(int size) {
		if (bindSnsPosition >= 0) {
			return;
		}
		if (bindSnsItem == null) {
			bindSnsItem = new HomeItem();
			bindSnsItem.itemType = ITEM_TYPE_BIND_SNS;
		}

		if (size > SLOT_INDEX_SNS_BINDING) {
			if (getItem(SLOT_INDEX_SNS_BINDING) != bindSnsItem) {
				insertItem(SLOT_INDEX_SNS_BINDING, bindSnsItem);
				bindSnsPosition = SLOT_INDEX_SNS_BINDING;
			}
		} else if (size == SLOT_INDEX_SNS_BINDING) {
			insertItem(SLOT_INDEX_SNS_BINDING, bindSnsItem);
			bindSnsPosition = SLOT_INDEX_SNS_BINDING;
		}
	}

	/**
	 * Mirrors removePromotionItem: the stored index is checked first, then the list is scanned for
	 * the first ITEM_TYPE_BIND_SNS row.
	 */
	private void removeBindSnsItem(int size) {
		if (bindSnsPosition < 0) {
			return;
		}
		if (bindSnsPosition < size) {
			HomeItem item = (HomeItem) getItem(bindSnsPosition);
			if (item != null && item.itemType == ITEM_TYPE_BIND_SNS) {
				removeItem(bindSnsPosition);
				bindSnsPosition = -1;
			} else {
				int index = findBindSnsIndex();
				if (index >= 0) {
					removeItem(index);
					bindSnsPosition = -1;
				}
			}
		}
	}

	/**
	 * Linear scan in which the first matching row wins; -1 means no binding row exists.
	 */
	private int findBindSnsIndex() {
		int size = getCount();
		for (int i = 0; i < size; i++) {
			HomeItem item = (HomeItem) getItem(i);
			if (item.itemType == ITEM_TYPE_BIND_SNS) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Same scan as findBindSnsIndex, for the promotion type.
	 */
	private int findPromotionIndex() {
		int size = getCount();
		for (int i = 0; i < size; i++) {
			HomeItem item = (HomeItem) getItem(i);
			if (item.itemType == ITEM_TYPE_PROMOTION) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * position is a hint: if the row there does not carry itemId, the list is searched by id
	 * instead. A null id or an id that is not found does nothing.
	 */
	void removeItemAt(String itemId, int position) {
		if (itemId == null) {
			return;
		}
		if (!isItemAt(itemId, position)) {
			position = indexOfItem(itemId);
		}
		int size = getCount();
		if (position >= 0 && position < size) {
			removeItem(position);
			// Special rows below the removed one move up by one. Example: with bindSnsPosition 3
			// and promotionPosition 6, removing row 1 leaves them at 2 and 5, while removing row 4
			// moves only the promotion row, to 5.
			if (position < bindSnsPosition && bindSnsPosition > 0) {
				bindSnsPosition--;
			}
			if (position < promotionPosition && promotionPosition > 0) {
				promotionPosition--;
			}
			notifyDataSetChanged();
			closeDrawer();
		}
	}

	/**
	 * A missing viewProvider or lock layout raises a NullPointerException that is caught and
	 * printed, so no drawer is closed and the call returns normally.
	 */
	private void closeDrawer() {
		try {
			viewProvider.getLockLayout().setOpenedDrawer(null);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void refreshData() {
		closeDrawer();
		super.refreshData();
	}

	/**
	 * Returns the first row whose itemId equals the given id, skipping null rows; -1 when not
	 * found or when the id is null.
	 */
	private int indexOfItem(String itemId) {
		if (itemId != null) {
			int size = getCount();

			for (int i = 0; i < size; i++) {
				HomeItem item = (HomeItem) getItem(i);
				if (item != null && itemId.equals(item.itemId)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Bounds-checked fast path tried before indexOfItem; itemId must be non-null, which
	 * removeItemAt checks before calling.
	 */
	private boolean isItemAt(String itemId, int position) {
		if (position >= 0 && position < getCount()) {
			HomeItem item = (HomeItem) getItem(position);
			if (item != null && itemId.equals(item.itemId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The stored itemType doubles as the view type, so convertView recycling only pairs rows of
	 * the same kind; a null row counts as an ordinary item.
	 */
	@Override
	public int getItemViewType(int position) {
		HomeItem item = (HomeItem) getItem(position);
		return item != null ? item.itemType : 0;
	}

	/**
	 * Must cover every ITEM_TYPE value, 0 through 3.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * Android passes a non-null convertView only for a matching view type, so a view is built only
	 * when none is recycled; binding runs on every call.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		checkPosition(position);
		View view = convertView;
		if (view == null) {
			view = createViewForType(position, parent);
		}
		bindView(view, position);
		return view;
	}

	/**
	 * Item and promotion rows inflate their layouts, the binding row gets the cached view or a new
	 * inflate, and the topic row is the header view from viewProvider; any other type yields null.
	 */
	private View createViewForType(int position, ViewGroup parent) {
		View view = null;
		int itemType = getItemViewType(position);
		switch (itemType) {
		case ITEM_TYPE_ITEM:
			view = createItemView(parent);
			break;
		case ITEM_TYPE_BIND_SNS:
			view = createBindSnsView();
			break;
		case ITEM_TYPE_PROMOTION:
			view = createPromotionView(parent);
			break;
		case ITEM_TYPE_TOPIC:
			view = getTopicView();
			break;
		}
		return view;
	}

	private View getTopicView() {
		return viewProvider.getHeaderView();
	}

	/**
	 * Each child is looked up once and kept in a HomeItemHolder on the view's tag; clickable
	 * children get this adapter as listener, and bindItemView later tags them with the row
	 * position.
	 */
	private View createItemView(ViewGroup parent) {
		View view = inflater.inflate(R.layout.list_item_home_item, parent,
				false);

		HomeItemHolder holder = new HomeItemHolder();
		holder.rootView = view.findViewById(R.id.home_item_root);
		holder.rootView.setOnClickListener(this);
		holder.avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
		holder.avatarView.setOnClickListener(this);
		holder.pictureView = (ImageView) view.findViewById(R.id.iv_item_picture);

		holder.exchangeMark = view.findViewById(R.id.iv_exchange);

		holder.recommendButton = view.findViewById(R.id.iv_recommend);
		holder.recommendButton.setOnClickListener(this);
		holder.vipMark = view.findViewById(R.id.iv_vip_mark);
		holder.fromNickText = (TextView) view.findViewById(R.id.tv_from_nick);
		holder.ownerNickText = (TextView) view.findViewById(R.id.tv_owner_nick);
		holder.nameText = (TextView) view.findViewById(R.id.tv_item_name);
		holder.priceText = (TextView) view.findViewById(R.id.tv_item_price);
		holder.voiceLengthText = (TextView) view.findViewById(R.id.tv_voice_length);
		holder.recommenderNickPanel = view.findViewById(R.id.recommender_nick_panel);
		holder.recommenderNickText = (TextView) view.findViewById(R.id.tv_recommender_nick);

		holder.omitButton = view.findViewById(R.id.tv_omit);
		holder.omitButton.setOnClickListener(this);
		holder.upButtonFrame = view.findViewById(R.id.fl_up_button);
		holder.upButtonFrame.setOnClickListener(this);
		holder.downButtonFrame = view.findViewById(R.id.fl_down_button);
		holder.downButtonFrame.setOnClickListener(this);
		holder.upButton = (ZoomAnimImageView) view.findViewById(R.id.iv_up_btn);
		holder.upButton.setOnZoomAnimationListener(zoomListener);
		holder.downButton = (ZoomAnimImageView) view.findViewById(R.id.iv_down_btn);
		holder.downButton.setOnZoomAnimationListener(zoomListener);
		holder.upText = (TextView) view.findViewById(R.id.tv_up_btn);
		holder.downText = (TextView) view.findViewById(R.id.tv_down_btn);
		holder.drawer = (HorizontalDrawerFrameLayout) view.findViewById(R.id.drawer);
		if(viewProvider != null)
			holder.drawer.setHomeLockTouchFrameLayout(viewProvider.getLockLayout());
		view.setTag(holder);
		return view;
	}

	/**
	 * Returns the cached view when present; otherwise it inflates without a parent and wires the
	 * buttons but does not store the result, so only refreshBindSnsView fills the cache.
	 */
	private View createBindSnsView() {
		View view = null;
		if (bindSnsView != null) {
			view = bindSnsView;
		} else {
			view = inflater.inflate(R.layout.home_bind_sns, null);
			bindSnsButtons(view);
		}
		return view;
	}

	private View createPromotionView(ViewGroup parent) {
		return inflater.inflate(R.layout.list_item_home_promotion, parent,
				false);
	}

	/**
	 * Only item and promotion rows get per-position binding; binding and topic rows keep whatever
	 * their views already show.
	 */
	private void bindView(View view, int position) {
		int itemType = getItemViewType(position);
		switch (itemType) {
		case ITEM_TYPE_ITEM:
			bindItemView(view, position);
			break;
		case ITEM_TYPE_PROMOTION:
			bindTopicPictures(view);
		}
	}

	/**
	 * Builds one tag per target, enabled when that account can still be bound, then reorders the
	 * tags and puts them on the four buttons.
	 */
	private void bindSnsButtons(View view) {
		ShareClickListener listener = new ShareClickListener(this);
		TextView[] buttons = new TextView[4];
		TextView tv = (TextView) view.findViewById(R.id.tv_one);
		tv.setOnClickListener(listener);
		buttons[0] = tv;
		tv = (TextView) view.findViewById(R.id.tv_two);
		tv.setOnClickListener(listener);
		buttons[1] = tv;
		tv = (TextView) view.findViewById(R.id.tv_three);
		tv.setOnClickListener(listener);
		buttons[2] = tv;
		tv = (TextView) view.findViewById(R.id.tv_four);
		tv.setOnClickListener(listener);
		buttons[3] = tv;

		ShareTag weibo = new ShareTag(ShareTarget.WEIBO);
		weibo.enabled = !UserSession.hasSinaToken();
		ShareTag qq = new ShareTag(ShareTarget.QQ);
		qq.enabled = !UserSession.hasQqToken();
		ShareTag weixin = new ShareTag(ShareTarget.WEIXIN);
		boolean installed = AppUtils.isWeChatInstalled(context);
		// WEIXIN is bindable only with no token and the app installed; checked records
		// installation so bindSnsButton can tell a bound account from a missing app.
		weixin.enabled = !UserSession.hasWeixinToken() && installed;
		weixin.checked = installed;
		ShareTag mobile = new ShareTag(ShareTarget.MOBILE);
		mobile.enabled = !UserSession.hasBindMobile();
		ShareTag[] tags = new ShareTag[4];
		ShareTag[] bounds = new ShareTag[4];
		ShareTag[] unBounds = new ShareTag[4];
		int boundCount = 0;
		int unBoundCount = 0;
		tags[0] = weibo;
		tags[1] = qq;
		tags[2] = weixin;
		tags[3] = mobile;
		// targets that can still be bound come first, the others after them
		for (int i = 0; i < 4; i++) {
			ShareTag tag = tags[i];
			if (tag.enabled) {
				bounds[boundCount++] = tag;
			} else {
				unBounds[unBoundCount++] = tag;
			}
		}

		// The split keeps each group's order. Example: with only a QQ token and the WEIXIN app
		// installed but unbound, the order becomes WEIBO, WEIXIN, MOBILE, QQ.
		for (int i = 0; i < boundCount; i++) {
			tags[i] = bounds[i];
		}

		for (int i = 0; i < unBoundCount; i++) {
			tags[boundCount++] = unBounds[i];
		}
		// Both groups together hold exactly four tags, so every button gets one.
		for (int i = 0, len = buttons.length; i < len; i++) {
			bindSnsButton(buttons[i], tags[i]);
		}
	}

	/**
	 * The tag goes on the button for the share click listener. Each target keeps its own icon; an
	 * enabled tag makes the button selected with dark text and the service label, while a disabled
	 * one gets light text and the bound label.
	 */
	private void bindSnsButton(TextView button, ShareTag tag) {
		button.setTag(tag);
		Resources res = context.getResources();
		int dark = res.getColor(R.color.text_dark);
		int light = res.getColor(R.color.text_light);
		ShareTarget target = tag.target;
		boolean enabled = tag.enabled;
		switch (target) {
		case WEIBO:
			button.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.bind_weibo, 0, 0);
			button.setSelected(enabled);
			if (enabled) {
				button.setTextColor(dark);
				button.setText("新浪微博");
			} else {
				button.setTextColor(light);
				button.setText("已绑定");
			}
			break;
		case QQ:
			button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bind_qq,
					0, 0);
			button.setSelected(enabled);
			if (enabled) {
				button.setTextColor(dark);
				button.setText("QQ");
			} else {
				button.setTextColor(light);
				button.setText("已绑定");
			}
			break;
		case WEIXIN:
			button.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.bind_weixin, 0, 0);
			button.setSelected(enabled);
			if (enabled) {
				button.setTextColor(dark);
				button.setText("微信");
			} else {
				button.setTextColor(light);
				// WEIXIN is also disabled when the app is missing; checked false then picks the
				// not-installed label instead of the bound one.
				if (tag.checked) {
					button.setText("已绑定");
				} else {
					button.setText("未安装");
				}
			}
			break;
		case MOBILE:
			button.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.bind_phone, 0, 0);
			button.setSelected(enabled);
			if (enabled) {
				button.setTextColor(dark);
				button.setText("手机");
			} else {
				button.setTextColor(light);
				button.setText("已绑定");
			}
			break;
		}
	}

	/**
	 * Tags every clickable child with the row position so onClick knows which row was touched,
	 * then fills the row from its HomeItem. A null item leaves the recycled content as it was,
	 * apart from the tags and the drawer.
	 */
	private void bindItemView(View view, int position) {
		HomeItemHolder holder = (HomeItemHolder) view.getTag();

		holder.recommendButton.setTag(position);
		holder.avatarView.setTag(position);
		holder.omitButton.setTag(position);
		holder.upButtonFrame.setTag(position);
		holder.downButtonFrame.setTag(position);
		holder.rootView.setTag(position);

		// A recycled view may carry an open drawer from another row, so every row except the one
		// recorded as open is closed without animation.
		if (openedDrawerPosition != position) {
			holder.drawer.closeImmediately();
		}

		HomeItem item = (HomeItem) getItem(position);
		if (item != null) {
			if (item.itemLiked) {
				holder.recommendButton.setSelected(true);
			} else {
				holder.recommendButton.setSelected(false);
			}

			if (item.itemVoiceLength > 0) {
				holder.voiceLengthText.setVisibility(View.VISIBLE);
				holder.voiceLengthText.setText(item.itemVoiceLength + "\"");
			} else {
				holder.voiceLengthText.setVisibility(View.INVISIBLE);
			}
			// The exchange mark is hidden only for a for-sale item that cannot be swapped; every
			// other combination shows it.
			if (item.forSale && item.canSwap) {
				holder.exchangeMark.setVisibility(View.VISIBLE);
			} else if (!item.forSale) {
				holder.exchangeMark.setVisibility(View.VISIBLE);
			} else {
				holder.exchangeMark.setVisibility(View.GONE);
			}
			holder.nameText.setText(item.itemName);

			bindLabels(holder, item);

			String price = "";
			// A zero price shows a fixed text label; any other price follows a currency sign, so
			// 25 becomes ￥25.
			if (item.itemPrice == 0)
				price = "面议";
			else
				price = "￥" + item.itemPrice;
			holder.priceText.setText(price);

			String url = getAvatarUrl(item);
			if (url != null) {
				imageLoader.display(holder.avatarView, url);
			}
			// Without a large image, items not for sale show a default picture and items for sale
			// get no drawable, which clears any image left by a recycled row.
			url = item.largeImageUrl;
			if (url != null) {
				imageLoader.display(holder.pictureView, url);
			} else if (!item.forSale) {
				imageLoader.display(holder.pictureView, "request_default_large.jpg");
			} else {
				holder.pictureView.setImageDrawable(null);
			}

			// Own items, by deal type or by a matching session user, turn the up and down buttons
			// into edit and delete and hide omit; other items show the worth and not-worth counts.
			if (item.dealType == DealType.eOwn || isOwnItem(item)) {
				holder.omitButton.setVisibility(View.GONE);
				holder.upButton.setImageResource(R.drawable.home_item_edit);
				holder.upText.setText("编辑");
				holder.downButton.setImageResource(R.drawable.item_delete);
				holder.downText.setText("删除");
			} else {
				holder.omitButton.setVisibility(View.VISIBLE);
				holder.upButton.setImageResource(R.drawable.home_item_worth);
				holder.upText.setText("值 " + item.worthPrice);
				holder.downButton.setImageResource(R.drawable.home_item_not_worth);
				holder.downText.setText("不值 " + item.notworthPrice);
				// On the row whose drawer is open, the chosen button calls resetZoom instead of
				// setSelected; the other button is deselected.
				if (item.dealEvaluation == DealEvaluation.WORTH) {
					if (position == openedDrawerPosition) {
						holder.upButton.resetZoom();
					} else {
						holder.upButton.setSelected(true);
					}
					holder.downButton.setSelected(false);
				} else if (item.dealEvaluation == DealEvaluation.NOT_WORTH) {
					holder.upButton.setSelected(false);
					if (position == openedDrawerPosition) {
						holder.downButton.resetZoom();
					} else {
						holder.downButton.setSelected(true);
					}
				} else {
					holder.upButton.setSelected(false);
					holder.downButton.setSelected(false);
				}
			}

			// Runs every time row 0 binds.
			if (position == 0) {
				OverlayHelper.showOverlay(context,
						R.layout.overlay_home_item_slide_left,
						"home_slide_left");
			}

			// Clears the open marker after its row has bound once, so the next bind of that row
			// closes the drawer.
			if (position == openedDrawerPosition) {
				openedDrawerPosition = -1;
			}
		}
	}

	/**
	 * eOwn, eFriendPublish and eNone share the owner labels; any deal type not listed here changes
	 * no label.
	 */
	private void bindLabels(HomeItemHolder holder, HomeItem item) {
		DealType dealType = item.dealType;
		switch (dealType) {
		case eEditorRecommend:
			bindEditorLabels(holder, item);
			break;
		case eOwn:
		case eFriendPublish:
			bindOwnLabels(holder, item);
			break;
		case eFriendRecommend:
			bindRecommendLabels(holder, item);
			break;
		case eNearbyDistance:
		case eNearbyZone:
			bindNearbyLabels(holder, item);
			break;
		case eNone:
			bindOwnLabels(holder, item);
			break;
		}
	}

	/**
	 * Shows the owner's nick, or an empty string, with a fixed editor label in the second text;
	 * the VIP mark follows the owner.
	 */
	private void bindEditorLabels(HomeItemHolder holder, HomeItem item) {
		holder.fromNickText.setVisibility(View.VISIBLE);
		holder.recommenderNickPanel.setVisibility(View.GONE);
		holder.ownerNickText.setVisibility(View.VISIBLE);
		UserDetail owner = getOwner(item);
		String str = "";
		if (owner != null && owner.getNick() != null) {
			str = owner.getNick();
		}
		holder.fromNickText.setText(str);
		holder.ownerNickText.setText("小编推荐");
		if (owner != null && owner.isVip()) {
			holder.vipMark.setVisibility(View.VISIBLE);
		} else {
			holder.vipMark.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the second text and, for friend-published items, prefixes the owner nick with a friend
	 * label.
	 */
	private void bindOwnLabels(HomeItemHolder holder, HomeItem item) {
		holder.fromNickText.setVisibility(View.VISIBLE);
		holder.recommenderNickPanel.setVisibility(View.GONE);
		holder.ownerNickText.setVisibility(View.INVISIBLE);
		UserDetail owner = getOwner(item);
		String str = "";
		if (owner != null && owner.getNick() != null) {
			str = owner.getNick();
		}
		if (item.dealType == DealType.eFriendPublish) {
			str = "好友 " + str;
		}
		holder.fromNickText.setText(str);
		if (owner != null && owner.isVip()) {
			holder.vipMark.setVisibility(View.VISIBLE);
		} else {
			holder.vipMark.setVisibility(View.GONE);
		}
	}

	/**
	 * Without a recommender no label view is touched. Otherwise the recommender's nick fills a
	 * formatted label, the owner line shows by: plus the owner's nick or a single space, and the
	 * VIP mark follows the recommender, not the owner.
	 */
	private void bindRecommendLabels(HomeItemHolder holder, HomeItem item) {
		if (item.recommender == null)
			return;
		holder.fromNickText.setVisibility(View.GONE);
		holder.recommenderNickPanel.setVisibility(View.VISIBLE);
		holder.ownerNickText.setVisibility(View.VISIBLE);
		UserDetail owner = getOwner(item);
		holder.recommenderNickText.setText(String.format("好友 %s的推荐", item.recommender.getNick()));
		if (owner != null) {
			holder.ownerNickText.setText("by:" + owner.getNick());
		} else {
			holder.ownerNickText.setText(" ");
		}
		if (item.recommender.isVip()) {
			holder.vipMark.setVisibility(View.VISIBLE);
		} else {
			holder.vipMark.setVisibility(View.GONE);
		}
	}

	/**
	 * Distance items show the distance after a fixed prefix, or an empty string when it is missing
	 * or empty; zone items show zoneName.
	 */
	private void bindNearbyLabels(HomeItemHolder holder, HomeItem item) {
		holder.fromNickText.setVisibility(View.VISIBLE);
		holder.recommenderNickPanel.setVisibility(View.GONE);
		holder.ownerNickText.setVisibility(View.VISIBLE);
		UserDetail owner = getOwner(item);
		String str = "";
		if (owner != null && owner.getNick() != null) {
			str = owner.getNick();
		}
		holder.fromNickText.setText(str);
		if (item.dealType == DealType.eNearbyDistance) {
			str = "";
			String distance = item.itemDistance;
			if (distance != null && distance.length() > 0) {
				str = "距离你" + distance;
			}
			holder.ownerNickText.setText(str);
		} else {
			holder.ownerNickText.setText(item.zoneName);
		}
		if (owner != null && owner.isVip()) {
			holder.vipMark.setVisibility(View.VISIBLE);
		} else {
			holder.vipMark.setVisibility(View.GONE);
		}
	}

	/**
	 * When a recommender exists its small avatar is used, even if that URL is null; otherwise the
	 * owner's avatar is used.
	 */
	private String getAvatarUrl(ItemBrief item) {
		String url = null;
		if (item.recommender != null) {
			url = item.recommender.getSmallAvatar();
		} else {
			UserDetail owner = getOwner(item);
			if (owner != null) {
				url = owner.getSmallAvatar();
			}
		}
		return url;
	}

	/**
	 * Own means the session user id is set and equals the owner's uid.
	 */
	private boolean isOwnItem(ItemBrief item) {
		String id = UserSession.getUserId();
		if (id != null) {
			UserDetail owner = getOwner(item);
			if (owner != null) {
				String ownerId = owner.getUid();
				if (id.equals(ownerId))
					return true;
			}
		}
		return false;
	}

	/**
	 * The owner is the seller for items for sale and the buyer otherwise; either may be null.
	 */
	private UserDetail getOwner(ItemBrief item) {
		return item.forSale ? item.itemSeller : item.itemBuyer;
	}

	/**
	 * Each time the promotion row binds, the picture layout gets a new click listener and the
	 * adapter's items list.
	 */
	private void bindTopicPictures(View view) {
		ThreeTopicPicturesLayout pictures = (ThreeTopicPicturesLayout) view
				.findViewById(R.id.three_topic);
		pictures.setOnItemClickListener(new HomeTopicClickListener(this));
		pictures.setData(items);
	}

	/**
	 * Main-page push types go to pushHandler when one is set, and other types start the Intent
	 * that PushData builds; with no handler or no intent the push is dropped.
	 */
	void handlePush(PromotionItem item) {
		if (item == null || item.pushData == null) {
			return;
		}
		PushData data = item.pushData;
		if (PushData.isMainPageType(data.type)) {
			if (pushHandler != null) {
				pushHandler.onPush(data);
				return;
			}
		} else {
			Intent intent = PushData.getIntent(context, data);
			if (intent != null) {
				context.startActivity(intent);
				return;
			}
		}
	}

	private void onItemRootClick(View view, int position) {
		openItemDetail(position);
	}

	/**
	 * Only views tagged with an Integer position are handled, which are the item-row children from
	 * createItemView. Every action except opening the row needs a session; the omit event is
	 * logged before that check, so taps by logged-out users are counted too.
	 */
	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof Integer) {
			int position = (Integer) tag;
			switch (v.getId()) {
			case R.id.iv_recommend:
				if (checkLoggedIn()) {
					likeItem(position);
				}
				break;
			case R.id.iv_avatar:
				if (checkLoggedIn()) {
					onAvatarClick(position);
				}
				break;
			case R.id.tv_omit:
				AnalyticsUtil.onEvent(context, "home_omit");
				if (checkLoggedIn()) {
					onOmitClick(position);
				}
				break;
			case R.id.fl_up_button:
				if (checkLoggedIn()) {
					onUpClick(position);
				}
				break;
			case R.id.fl_down_button:
				if (checkLoggedIn()) {
					onDownClick(position);
				}
				break;
			case R.id.home_item_root:
				onItemRootClick(v, position);
				break;
			}
		}
	}

	/**
	 * Without a session the login screen opens and the caller skips its action.
	 */
	private boolean checkLoggedIn() {
		if (!UserSession.hasSessionId()) {
			ActivityLauncher.openLogin(context);
			return false;
		}
		return true;
	}

	/**
	 * Sends the named request for the item with a callback that holds the item and its position;
	 * rows without an id are ignored.
	 */
	private void onOmitClick(int position) {
		HomeItem item = (HomeItem) getItem(position);
		if (item != null && item.itemId != null) {
			ApiRequests.sendNamedRequest(item.itemId,
					new ItemDeleteCallback(this, item, position));
		}
	}

	/**
	 * Own items open the editor; other items are rated worth.
	 */
	private void onUpClick(int position) {
		HomeItem item = (HomeItem) getItem(position);
		if (item != null) {
			if (item.dealType == DealType.eOwn || isOwnItem(item)) {
				editItem(item);
			} else {
				evaluateItem(position, true);
			}
		}
	}

	/**
	 * Own items ask for delete confirmation; other items are rated not worth.
	 */
	private void onDownClick(int position) {
		HomeItem item = (HomeItem) getItem(position);
		if (item != null) {
			if (item.dealType == DealType.eOwn || isOwnItem(item)) {
				showDeleteDialog(position);
			} else {
				evaluateItem(position, false);
			}
		}
	}

	private void showDeleteDialog(final int position) {
		ConfirmActionDialog.showDeleteTradeDialog(context,
				new DialogConfirmListener(this, position));
	}

	/**
	 * An item already rated, meaning dealEvaluation is not NO, only gets a toast. Otherwise the
	 * request carries the worth flag, and the callback receives the flag, the item and the
	 * position.
	 */
	private void evaluateItem(int position, boolean worth) {
		HomeItem item = (HomeItem) getItem(position);
		if (item != null && item.itemId != null) {
			if (item.dealEvaluation != DealEvaluation.NO) {
				AppUtils.showShortToast(context, "您已经评价过这条交易了~");
				return;
			}
			hideLoading();
			ApiRequests.sendNamedFlagChecked(item.itemId, worth,
					new ItemEvaluateCallback(this, worth, item, position));
		}
	}

	private void editItem(HomeItem item) {
		if (item == null || item.itemId == null)
			return;
		EditSellingItemActivity.startWithId(item.itemId, context);
	}

	/**
	 * Opens the detail screen with the item's id, which may be null, then logs an analytics event
	 * keyed by deal type.
	 */
	private void openItemDetail(int position) {
		HomeItem item = (HomeItem) getItem(position);
		if (item != null) {
			ActivityLauncher.openItemDetail(item.itemId, context);

			trackItemClick(item);
		}
	}

	/**
	 * Friend publish and friend recommend share one event, as do both nearby kinds; eOwn and eNone
	 * log nothing.
	 */
	private void trackItemClick(HomeItem item) {
		switch (item.dealType) {
		case eEditorRecommend:
			AnalyticsUtil.onEvent(context, "home_editor_item");
			break;
		case eFriendPublish:
			AnalyticsUtil.onEvent(context, "home_friend_item");
			break;
		case eFriendRecommend:
			AnalyticsUtil.onEvent(context, "home_friend_item");
			break;
		case eNearbyDistance:
			AnalyticsUtil.onEvent(context, "home_nearby_item");
			break;
		case eNearbyZone:
			AnalyticsUtil.onEvent(context, "home_nearby_item");
			break;
		}
	}

	/**
	 * A recommender distinct from the owner gets the tap; otherwise the owner's profile opens.
	 */
	private void onAvatarClick(int position) {
		HomeItem item = (HomeItem) getItem(position);
		if (item != null) {
			if (hasDistinctRecommender(item)) {
				openRecommenderProfile(item);
			} else {
				openSellerProfile(item);
			}
		}
	}

	/**
	 * Same seller-or-buyer choice as getOwner, reduced to a uid.
	 */
	private void openSellerProfile(ItemBrief item) {
		UserDetail user = null;
		if (item.forSale) {
			user = item.itemSeller;
		} else {
			user = item.itemBuyer;
		}
		if (user != null) {
			openUserProfile(user.getUid());
		}
	}

	/**
	 * A null uid is never the session user.
	 */
	private boolean isSelf(String uid) {
		return uid != null && uid.equals(UserSession.getUserId());
	}

	/**
	 * The session user's own profile is not opened from the feed.
	 */
	private void openUserProfile(String uid) {
		if (!isSelf(uid)) {
			NewUserInfoActivity.start(context, uid);
		}
	}

	/**
	 * When the recommender has no uid, the seller's uid is used, not the buyer's.
	 */
	private void openRecommenderProfile(ItemBrief item) {
		String uid = null;
		if (item.recommender != null) {
			uid = item.recommender.getUid();
		}
		if (uid == null) {
			if (item.itemSeller != null) {
				uid = item.itemSeller.getUid();
			}
		}
		if (uid != null) {
			openUserProfile(uid);
		}
	}

	/**
	 * True when a recommender exists and the owner is missing, the recommender uid is null, or the
	 * two uids differ; equal uids mean the recommender is the owner.
	 */
	private boolean hasDistinctRecommender(ItemBrief item) {
		UserBrief recommender = item.recommender;
		if (recommender != null) {
			UserDetail owner = getOwner(item);
			String recommenderId = recommender.getUid();
			if (owner == null || recommenderId == null
					|| !recommenderId.equals(owner.getUid())) {
				return true;
			}
		}
		return false;
	}

	public void setHomeListener(ShareTargetListener listener) {
		this.listener = listener;
	}

	public void setPushHandler(PushHandler handler) {
		pushHandler = handler;
	}

	/**
	 * Must be set before topic rows are built; item views created earlier keep drawers without a
	 * lock layout.
	 */
	public void setViewProvider(LockableHeader viewProvider) {
		this.viewProvider = viewProvider;
	}

}
