/*
 * Backs a ListView of notice messages. Each message is sorted into one of five row layouts,
 * inflated with a view holder, bound, and given buttons whose taps lead to screens, dialogs or API
 * requests. getItemViewType drives both inflation and binding, and its resolver methods also write
 * statusText onto the message, which bindStatusText reads afterwards. Click listeners are created
 * once in the constructor, and they find their row through position tags set during binding. Read
 * and rejected marks go through updateState, which sends a request with a callback, while
 * markAllRead and markAcceptedById change state locally and refresh. A broadcast receiver is
 * registered at construction and stays registered until release() is called.
 */
package com.wellatia.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.AccountInfoActivity;
import com.wellatia.activity.WapPageActivity;
import com.wellatia.activity.edititem.EditSellingItemActivity;
import com.wellatia.assurance.AboutReliabilityActivity;
import com.wellatia.assurance.NotifyAddAssuranceActivity;
import com.wellatia.capital.CapitalAccountActivity;
import com.wellatia.chat.ChatWithoutItemActivity;
import com.wellatia.chat.NotifyChatActivity;
import com.wellatia.community.postdetail.PostDetailActivity;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.CallbackAdapter;
import com.wellatia.data.PagedCountDataManager;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.NoticeMessage;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemState;
import com.wellatia.data.mode.MsgBtnType;
import com.wellatia.data.mode.MsgExtBtnType;
import com.wellatia.data.mode.MsgState;
import com.wellatia.data.mode.MsgType;
import com.wellatia.data.mode.UserBrief;
import com.wellatia.data.mode.UserDetail;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.userinfo.NewUserInfoActivity;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;
import com.wellatia.vip.ExtendVipFromMessageCenterActivity;
import com.wellatia.vip.VipCenterForNotVipActivity;
import com.wellatia.vip.VipCenterForVipActivity;
import com.wellatia.widget.ConfirmActionDialog;
import com.wellatia.widget.TitleMessageDialog;

/**
 * Uses getItem, getCount, setDataSource, checkPosition, hideLoading and notifyResult, which are
 * not defined in this class and so come from BaseMessageAdapter. Every item this class reads is
 * cast to NoticeMessage.
 */
public class MessageListAdapter extends BaseMessageAdapter {
	Context context;
	private LayoutInflater inflater;
	/**
	 * Pixel margins filled once by loadDimens. applyMargins uses the first pair for the
	 * single-button image when the row also shows child buttons, and the second pair when it does
	 * not.
	 */
	private int singleBtnTopMargin = 0;
	private int singleBtnBottomMargin = 0;
	private int noChildTopMargin = 0;
	private int noChildBottomMargin = 0;

	/**
	 * One instance of each listener serves every row. Each one receives this adapter and works out
	 * the row from the view tags that bindView and bindButtons set.
	 */
	private ItemMenuClickListener buttonClickListener;
	private ItemClickListener childClickListener;
	private NewMarkClickListener newMarkClickListener;
	private PositionClickListener itemClickListener;
	/**
	 * Set by registerReceiver and nulled by release. A second release call therefore skips
	 * unregistering, which would otherwise fail because the receiver is no longer registered.
	 */
	private BroadcastReceiver stateReceiver;

	private ItemCallback actionListener;
	/**
	 * Message whose bind button was tapped most recently. onBindSucceed trims its buttons and then
	 * clears this field.
	 */
	private NoticeMessage pendingItem;

	ListView listView;

	/**
	 * Cleared by release. Nothing in this class sets it back to true.
	 */
	boolean active = true;

	/**
	 * The data source and listeners are created before any view can be requested. The receiver is
	 * registered on the given context right away, so the owner must call release before that
	 * context goes away.
	 */
	public MessageListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		setDataSource(new PagedCountDataManager());
		buttonClickListener = new ItemMenuClickListener(this);
		childClickListener = new ItemClickListener(this);
		newMarkClickListener = new NewMarkClickListener(this);
		itemClickListener = new PositionClickListener(this);
		registerReceiver();
		loadDimens();
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * The null check makes repeated calls harmless. Only the first call unregisters the receiver.
	 */
	public void release() {
		if (stateReceiver != null) {
			context.unregisterReceiver(stateReceiver);
			stateReceiver = null;
		}
		active = false;
	}

	/**
	 * Dimensions are resolved to whole pixels once, so getView does not look up resources for each
	 * row.
	 */
	private void loadDimens() {
		Resources r = context.getResources();
		singleBtnTopMargin = r.getDimensionPixelSize(R.dimen.msg_list_single_button_top_margin);
		singleBtnBottomMargin = r.getDimensionPixelSize(R.dimen.msg_list_single_button_bottom_margin);
		noChildTopMargin = r.getDimensionPixelSize(R.dimen.msg_list_no_child_single_button_top_margin);
		noChildBottomMargin = r.getDimensionPixelSize(R.dimen.msg_list_no_child_single_button_bottom_margin);
	}

	/**
	 * Registers one receiver for two broadcast actions. What happens when either action arrives is
	 * decided in MessageStateReceiver.
	 */
	private void registerReceiver() {
		stateReceiver = new MessageStateReceiver(this);
		IntentFilter filter = new IntentFilter("com.wellatia.bargain_finish");
		filter.addAction("com.wellatia.ACTION_BIND_SUCCEED");
		context.registerReceiver(stateReceiver, filter);
	}

	/**
	 * Like most request methods here, it calls hideLoading before sending. The result is handled
	 * in ReloadCallback.
	 */
	public void reload() {
		hideLoading();
		ApiRequests.sendSimpleRequest(new ReloadCallback(this));
	}

	/**
	 * A response's own message is shown when there is one. A null response means no data arrived,
	 * so the generic no-data toast is shown instead.
	 */
	void showResultError(ApiResponse response) {
		if (response != null) {
			AppUtils.showShortToast(context, response.getMessage());
		} else {
			AppUtils.showNoDataToast(context);
		}
	}

	/**
	 * Changes only the local objects and sends no request, unlike markReadIfNew. The list is
	 * refreshed once after the loop rather than once per message, and messages in any state other
	 * than new are left untouched.
	 */
	final void markAllRead() {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			NoticeMessage msg = (NoticeMessage) getItem(i);
			if (msg != null) {
				if (msg.state == MsgState.eMsgStateNew) {
					msg.state = MsgState.eMsgStateRead;
				}
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Only broadcasts the action. Whatever listens for it performs the actual navigation.
	 */
	private void showNearby() {
		Intent i = new Intent("com.wellatia.show_nearby");
		context.sendBroadcast(i);
	}

	/**
	 * Decides whether the row's bottom strip of text buttons is shown. Extended messages need at
	 * least one ext button that is not eNone. Other types need an attached item, and welcome
	 * messages never get the strip. For example, a refund-type message with a null item gets no
	 * strip.
	 */
	private boolean hasChildButtons(int pos) {
		Object o = getItem(pos);
		if (null == o) {
			return false;
		} else {
			NoticeMessage message = (NoticeMessage) o;
			if (message.type == MsgType.eMsgExtend) {
				if (message.extBtn1 == MsgExtBtnType.eNone
						&& message.extBtn2 == MsgExtBtnType.eNone) {
					return false;
				} else {
					return true;
				}
			} else
				return message.type != MsgType.eMsgWelcome && message.item != null;
		}
	}

	private static final String TAG = "MsgExpListAdapter";
	/**
	 * These values must stay within 0 to getViewTypeCount()-1, because ListView uses the view type
	 * to choose a recycled row of the same layout.
	 */
	private static final int VIEW_TYPE_TEXT = 0;
	private static final int VIEW_TYPE_DOUBLE_BUTTON = 1;
	private static final int VIEW_TYPE_STATUS = 2;
	private static final int VIEW_TYPE_ADDRESS = 3;
	private static final int VIEW_TYPE_SINGLE_BUTTON = 4;

	@Override
	public int getItemViewType(int position) {
		// A null item falls back to the plain text layout.
		int type = VIEW_TYPE_TEXT;
		Object o = getItem(position);
		if (null != o) {
			NoticeMessage message = (NoticeMessage) o;
			// The content kind is only a first sorting step. For the link, confirm and extended
			// kinds, a resolver then inspects the item and the message state to pick the final
			// layout.
			ContentKind kind = getContentKind(message);
			switch (kind) {
			case eText:
				type = VIEW_TYPE_TEXT;
				break;
			case eLink:
				type = resolveLinkViewType(message);
				break;
			case eConfirm:
				type = resolveConfirmViewType(message);
				break;
			case eAddress:
				type = VIEW_TYPE_ADDRESS;
				break;
			case eExtended:
				type = resolveViewType(message);
			default:
				break;
			}
		}

		return type;
	}

	/**
	 * Maps each message type to a content kind. Any type that is not listed falls through to plain
	 * text.
	 */
	private ContentKind getContentKind(NoticeMessage message) {
		ContentKind kind = ContentKind.eText;
		switch (message.type) {
		case eMsgNormalText:
			// A non-empty chat id turns a plain text message into a link row. resolveLinkViewType
			// then gives that row the single chat button.
			if (message.chatId != null && message.chatId.length() > 0)
				kind = ContentKind.eLink;
			else
				kind = ContentKind.eText;
			break;
		case eMsgNotProcessed:
		case eMsgRejcted:
		case eMsgDealMade:
		case eMsgConflicted:
		case eMsgFundReturned:
		case eMsgFundReceived:
		case eMsgPaymentSucceeded:
			kind = ContentKind.eText;
			break;
		case eMsgWelcome:
		case eMsgPriceOfferAccepted:
		case eMsgPriceOfferRejected:
		case eMsgFailedA:
		case eMsgFailedB:
			kind = ContentKind.eLink;
			break;
		case eMsgCompleted:
			// A completed message uses the address layout only when a shipping address came with
			// it. Otherwise it is shown as plain text.
			if (message.shippingAddress != null)
				kind = ContentKind.eAddress;
			else
				kind = ContentKind.eText;
			break;
		case eMsgItemPaid:
		case eMsgPriceAccepted:
		case eMsgPriceRejected:
		case eMsgExpireSoon:
		case eMsgPriceBargain:
			kind = ContentKind.eConfirm;
			break;
		case eMsgExtend:
			kind = ContentKind.eExtended;
			break;
		default:
			kind = ContentKind.eText;
			break;
		}
		return kind;
	}

	/**
	 * Picks the layout for extended messages. The addressLabel flag wins first, then whether the
	 * message has already been acted on, and finally how many of btn1 and btn2 are set.
	 */
	private int resolveViewType(NoticeMessage message) {
		if (message.addressLabel) {
			return VIEW_TYPE_ADDRESS;
		} else {
			// Once a message has been acted on, the row shows the status text for btn1 if
			// getStatusText has one. For example, accepted with eConfirmDelivery gives a status
			// row, while accepted with eZan gives null and the row falls back to plain text.
			if (message.state == MsgState.eMsgStateAccepted
					|| message.state == MsgState.eMsgStateRejected) {
				// Writing statusText here is a side effect. bindStatusText later reads this field
				// instead of recomputing it.
				message.statusText = getStatusText(message.state, message.btn1);
				if (message.statusText != null)
					return VIEW_TYPE_STATUS;
				else
					return VIEW_TYPE_TEXT;
			} else {
				// Neither button set gives the text layout, both set gives the double layout, and
				// exactly one set gives the single layout.
				if (message.btn1 == MsgBtnType.eNone
						&& message.btn2 == MsgBtnType.eNone)
					return VIEW_TYPE_TEXT;
				else if (message.btn1 != MsgBtnType.eNone
						&& message.btn2 != MsgBtnType.eNone)
					return VIEW_TYPE_DOUBLE_BUTTON;
				else
					return VIEW_TYPE_SINGLE_BUTTON;
			}
		}
	}

	/**
	 * Only the delivery and refund button types have a status. Both buttons of a pair give the
	 * same text for a given state, so the text depends on the state and not on which of the two
	 * was pressed. Every other combination returns null.
	 */
	private String getStatusText(MsgState state, MsgBtnType type) {
		String text = null;
		if (state == MsgState.eMsgStateAccepted) {
			switch (type) {
			case eConfirmDelivery:
			case eMissDelivery:
				text = "已确认收货";
				break;
			case eAgreeRefund:
			case eRefuseRefund:
				text = "已同意退款";
				break;
			default:
				break;
			}
		} else if (state == MsgState.eMsgStateRejected) {
			switch (type) {
			case eConfirmDelivery:
			case eMissDelivery:
				text = "已申请未收货延期";
				break;
			case eAgreeRefund:
			case eRefuseRefund:
				text = "已拒绝退款";
				break;
			default:
				break;
			}
		}
		return text;
	}

	/**
	 * Each branch that returns VIEW_TYPE_STATUS sets statusText first. A null item always gives
	 * the plain text layout.
	 */
	private int resolveLinkViewType(NoticeMessage message) {
		switch (message.type) {
		case eMsgNormalText:
			// Only null is checked here. getContentKind has already required a non-empty chat id
			// before this method is reached.
			if (message.chatId != null) {
				return VIEW_TYPE_SINGLE_BUTTON;
			} else
				return VIEW_TYPE_TEXT;
		case eMsgWelcome:
			return VIEW_TYPE_DOUBLE_BUTTON;
		case eMsgPriceOfferAccepted:
			if (message.item != null) {
				// While the item is still open, the row offers the buy button. Once it is no
				// longer open, a status is shown instead.
				if (message.item.itemState != ItemState.eItemStateOpen) {
					UserDetail u = message.item.itemBuyer;
					String id = null;
					if (u != null)
						id = u.getUid();
					// A missing buyer, or a buyer without an id, makes the deal count as void.
					if (u == null || id == null) {
						message.statusText = "交易已失效";
						return VIEW_TYPE_STATUS;
					} else if (message.item.itemState == ItemState.eItemStateComplete
							&& id.equals(UserSession.getUserId())) {
						message.statusText = "购买成功";
						return VIEW_TYPE_STATUS;
					} else {
						message.statusText = "交易已失效";
						return VIEW_TYPE_STATUS;
					}
				} else {
					return VIEW_TYPE_SINGLE_BUTTON;
				}
			} else {
				return VIEW_TYPE_TEXT;
			}
		// Same buyer checks as the accepted-offer branch above. The difference is the open-item
		// case below.
		case eMsgPriceOfferRejected:
			if (message.item != null) {
				if (message.item.itemState != ItemState.eItemStateOpen) {
					UserDetail u = message.item.itemBuyer;
					String id = null;
					if (u != null)
						id = u.getUid();
					if (u == null || id == null) {
						message.statusText = "交易已失效";
						return VIEW_TYPE_STATUS;
					} else if (message.item.itemState == ItemState.eItemStateComplete
							&& id.equals(UserSession.getUserId())) {
						message.statusText = "购买成功";
						return VIEW_TYPE_STATUS;
					} else {
						message.statusText = "交易已失效";
						return VIEW_TYPE_STATUS;
					}
				} else {
					// On an open item, a rejected offer that has already been acted on becomes a
					// status row, so the re-bid button is not offered a second time.
					if (message.state == MsgState.eMsgStateAccepted
							|| message.state == MsgState.eMsgStateRejected) {
						message.statusText = "已重新出价";
						return VIEW_TYPE_STATUS;
					} else
						return VIEW_TYPE_SINGLE_BUTTON;
				}
			} else {
				return VIEW_TYPE_TEXT;
			}
		case eMsgFailedA:
		case eMsgFailedB:
			// For the two failure types, a successful item shows a finished status.
			if (message.item != null) {
				if (message.item.itemState == ItemState.eItemStateSuccess) {
					message.statusText = "交易已完成";
					return VIEW_TYPE_STATUS;
				} else {
					// If the message has been acted on, or the item is open again or in the TBD
					// state, the item is shown as republished. Otherwise the double row offers the
					// reopen and deal-complete images.
					if (message.state == MsgState.eMsgStateAccepted
							|| message.state == MsgState.eMsgStateRejected
							|| message.item.itemState == ItemState.eItemStateOpen
							|| message.item.itemState == ItemState.eItemStateTBD) {
						message.statusText = "已重新发布";
						return VIEW_TYPE_STATUS;
					} else
						return VIEW_TYPE_DOUBLE_BUTTON;
				}
			} else {

				return VIEW_TYPE_TEXT;
			}
		default:
			break;
		}
		return VIEW_TYPE_TEXT;
	}

	/**
	 * The checks run in order, and the message type can override the state. For example, an
	 * eMsgPriceAccepted message with an item shows the agreed status even while its state is still
	 * new. With no item, the row is plain text.
	 */
	private int resolveConfirmViewType(NoticeMessage message) {
		if (message.item != null) {
			if (message.state == MsgState.eMsgStateAccepted
					|| message.type == MsgType.eMsgPriceAccepted) {
				message.statusText = "已同意";
				return VIEW_TYPE_STATUS;
			} else if (message.state == MsgState.eMsgStateRejected
					|| message.type == MsgType.eMsgPriceRejected) {
				message.statusText = "已拒绝";
				return VIEW_TYPE_STATUS;
			} else if (message.item.itemState == ItemState.eItemStateOpen
					|| message.item.itemState == ItemState.eItemStateTBD) {
				return VIEW_TYPE_DOUBLE_BUTTON;
			} else {
				// Any other item state is shown as a finished deal if it is complete, and as void
				// otherwise.
				if (message.item.itemState == ItemState.eItemStateComplete) {
					message.statusText = "交易已完成";
				} else {
					message.statusText = "交易已失效";
				}
				return VIEW_TYPE_STATUS;
			}
		} else {
			return VIEW_TYPE_TEXT;
		}
	}

	/**
	 * Must equal the number of VIEW_TYPE constants. If it is lower than a returned type,
	 * ListView's recycling breaks.
	 */
	@Override
	public int getViewTypeCount() {
		return 5;
	}

	/**
	 * The position doubles as the id, so ids change whenever the list contents shift.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		checkPosition(position);
		View v = convertView;
		// The row click listener is attached only to newly created views, because recycled views
		// already carry it.
		if (v == null) {
			v = createView(position);
			v.setOnClickListener(this.itemClickListener);
		}
		// bindView runs first because it calls getItemViewType, which sets statusText. bindButtons
		// then configures the bottom strip on the same holder.
		bindView(v, position);
		bindButtons(v, position);
		return v;
	}

	/**
	 * Sets visibility and text of the bottom strip's two text buttons and the divider between
	 * them. Each button is tagged with the position so childClickListener can find the message.
	 */
	private void bindButtons(View v, int pos) {
		BaseViewHolder holder = (BaseViewHolder) v.getTag();
		if (null == holder) {
			return;
		}
		// Hiding the whole container ends the method early, so none of the switch cases below ever
		// run for rows without child buttons.
		if (!hasChildButtons(pos)) {
			holder.childContainer.setVisibility(View.GONE);
			return;
		} else {
			holder.childContainer.setVisibility(View.VISIBLE);
		}
		holder.leftChildButton.setTag(pos);
		holder.rightChildButton.setTag(pos);
		NoticeMessage msg = (NoticeMessage) getItem(pos);
		if (null == msg) {
			return;
		}
		// Types not listed here leave the buttons as the recycled view had them.
		switch (msg.type) {
		case eMsgNormalText:
			holder.leftChildButton.setVisibility(View.VISIBLE);
			// When a friend is attached, the right button is labelled with the friend-info text.
			// Without one, the row shows only the see-item button.
			if (msg.friend != null) {
				holder.leftChildButton.setText(R.string.msg_button_text_see_item);
				holder.divider.setVisibility(View.VISIBLE);
				holder.rightChildButton.setText(R.string.msg_button_text_friend_info);
			} else {
				holder.divider.setVisibility(View.GONE);
				holder.rightChildButton.setVisibility(View.GONE);
				holder.leftChildButton.setText(R.string.msg_button_text_see_item);
			}
			break;
		case eMsgPriceAccepted:
		case eMsgPriceRejected:
		case eMsgExpireSoon:
		case eMsgItemPaid:
		case eMsgCompleted:
			bindDoubleButtons(holder);
			break;
		case eMsgPriceBargain:
			holder.leftChildButton.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			holder.rightChildButton.setVisibility(View.VISIBLE);
			holder.leftChildButton.setText(R.string.msg_button_text_see_item);
			holder.rightChildButton.setText(R.string.msg_button_text_contact_buyer);
			break;
		case eMsgPriceOfferAccepted:
		case eMsgPriceOfferRejected:
			holder.leftChildButton.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			holder.rightChildButton.setVisibility(View.VISIBLE);
			holder.leftChildButton.setText(R.string.msg_button_text_see_item);
			holder.rightChildButton.setText(R.string.msg_button_text_seller_info);
			break;
		case eMsgFundReturned:
		case eMsgFundReceived:
			holder.leftChildButton.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.GONE);
			holder.rightChildButton.setVisibility(View.GONE);
			holder.leftChildButton.setText(R.string.msg_button_text_see_item);
			break;
		case eMsgPaymentSucceeded:
		case eMsgNotProcessed:
		case eMsgDealMade:
		case eMsgRejcted:
		case eMsgConflicted:
			holder.leftChildButton.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			holder.rightChildButton.setVisibility(View.VISIBLE);
			holder.leftChildButton.setText(R.string.msg_button_text_see_item);
			holder.rightChildButton.setText(R.string.msg_button_text_seller_info);
			break;
		case eMsgFailedB:
		case eMsgFailedA:
			holder.leftChildButton.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.GONE);
			holder.rightChildButton.setVisibility(View.GONE);
			holder.leftChildButton.setText(R.string.msg_button_text_see_item);
			// msg.item is not null here, because hasChildButtons already returned true for this
			// non-extended type. The buyer-info button is added only when the item has a buyer and
			// is closed, rejected or outdated.
			if (msg.item.itemBuyer != null) {
				if (msg.item.itemState == ItemState.eItemStateClosed
						|| msg.item.itemState == ItemState.eItemStateRejcted
						|| msg.item.itemState == ItemState.eItemStateOutdated) {
					holder.rightChildButton.setVisibility(View.VISIBLE);
					holder.rightChildButton.setText(R.string.msg_button_text_buyer_info);
					holder.divider.setVisibility(View.VISIBLE);
				}
			}
			break;
		case eMsgExtend:
			// An unset left ext button becomes INVISIBLE, which keeps its space. The right one
			// becomes GONE instead, so a lone left button keeps its position.
			if (msg.extBtn1 == MsgExtBtnType.eNone) {
				holder.leftChildButton.setVisibility(View.INVISIBLE);
			} else {
				int resId = getExtBtnText(msg.extBtn1);
				// getExtBtnText returns -1 for types it does not map. Only a positive resource id
				// is treated as a label.
				if (resId > 0) {
					holder.leftChildButton.setVisibility(View.VISIBLE);
					holder.leftChildButton.setText(resId);
				} else {
					holder.leftChildButton.setVisibility(View.INVISIBLE);
				}
			}
			if (msg.extBtn2 == MsgExtBtnType.eNone) {
				holder.divider.setVisibility(View.GONE);
				holder.rightChildButton.setVisibility(View.GONE);
			} else {
				int resId = getExtBtnText(msg.extBtn2);
				if (resId > 0) {
					holder.divider.setVisibility(View.VISIBLE);
					holder.rightChildButton.setVisibility(View.VISIBLE);
					holder.rightChildButton.setText(resId);
				} else {
					holder.divider.setVisibility(View.GONE);
					holder.rightChildButton.setVisibility(View.GONE);
				}
			}
			break;
		}

	}

	/**
	 * Shared setup for the five types that show see-item and buyer-info together.
	 */
	private void bindDoubleButtons(BaseViewHolder holder) {
		holder.leftChildButton.setVisibility(View.VISIBLE);
		holder.divider.setVisibility(View.VISIBLE);
		holder.rightChildButton.setVisibility(View.VISIBLE);
		holder.leftChildButton.setText(R.string.msg_button_text_see_item);
		holder.rightChildButton.setText(R.string.msg_button_text_buyer_info);
	}

	/**
	 * Maps an ext button to its label string. Unmapped types, including eNone, return -1.
	 */
	private int getExtBtnText(MsgExtBtnType type) {
		int resId = -1;
		switch (type) {
		case eItem:
			resId = R.string.msg_button_text_see_item;
			break;
		case eBuyer:
			resId = R.string.msg_button_text_buyer_info;
			break;
		case eSeller:
			resId = R.string.msg_button_text_seller_info;
			break;
		case eContactBuyer:
			resId = R.string.msg_button_text_contact_buyer;
			break;
		case eContactSeller:
			resId = R.string.msg_button_text_contact_seller;
			break;
		case eGoSavingAccount:
			resId = R.string.msg_button_text_view_assurance;
			break;
		case eGoProfile:
			resId = R.string.msg_button_text_complete_account_info;
			break;
		case eGoInsuranceHelp:
			resId = R.string.msg_button_text_assurance_system;
			break;
		case eGoFundAccount:
			resId = R.string.msg_button_text_view_capital_account;
			break;
		default:
			break;
		}
		return resId;
	}

	/**
	 * The keyed tag stores the position separately from the holder, which is kept in the view's
	 * plain tag.
	 */
	private void bindView(View v, int pos) {
		// Set tag
		v.setTag(R.id.tag_key_position, pos);
		// Calling getItemViewType here, before bindStatusText, ensures the resolver has written
		// this message's statusText.
		int viewType = getItemViewType(pos);
		NoticeMessage o = (NoticeMessage) getItem(pos);
		if (o != null) {
			// Each cast relies on the holder that createView attached for the same view type.
			switch (viewType) {
			case VIEW_TYPE_STATUS:
				TextOnlyHolder statusHolder = (TextOnlyHolder) v.getTag();
				bindNewMark(o, pos, statusHolder);
				bindStatusText(statusHolder, o);
				break;
			case VIEW_TYPE_TEXT:
				BaseViewHolder textHolder = (BaseViewHolder) v.getTag();
				bindHeader(textHolder, o);
				bindNewMark(o, pos, textHolder);
				break;
			case VIEW_TYPE_DOUBLE_BUTTON:
				DualImageHolder doubleBtnHolder = (DualImageHolder) v.getTag();
				// The image buttons carry their position so buttonClickListener can look up the
				// message.
				doubleBtnHolder.leftGroupButton.setTag(pos);
				doubleBtnHolder.rightGroupButton.setTag(pos);
				bindNewMark(o, pos, doubleBtnHolder);
				bindDoubleImages(doubleBtnHolder, o);
				break;
			case VIEW_TYPE_SINGLE_BUTTON:
				ImageHolder singleBtnHolder = (ImageHolder) v.getTag();
				singleBtnHolder.singleButton.setTag(pos);
				// Margins are applied on every bind because a recycled view may have had child
				// buttons for its previous message.
				applyMargins(singleBtnHolder.singleButton, pos);
				bindSingleImage(singleBtnHolder, o);
				bindNewMark(o, pos, singleBtnHolder);
				break;
			case VIEW_TYPE_ADDRESS:
				MultiTextHolder multiTxtHolder = (MultiTextHolder) v.getTag();
				bindNewMark(o, pos, multiTxtHolder);
				bindAddressText(multiTxtHolder, o);
				break;
			}
		}
	}

	/**
	 * Only LinearLayout parameters are changed. A different parent type leaves the view's margins
	 * as they are.
	 */
	private void applyMargins(View v, int pos) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
		if (params instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
			if (hasChildButtons(pos)) {
				lp.topMargin = singleBtnTopMargin;
				lp.bottomMargin = singleBtnBottomMargin;
			} else {
				lp.topMargin = noChildTopMargin;
				lp.bottomMargin = noChildBottomMargin;
			}
			v.setLayoutParams(lp);
		}

	}

	/**
	 * Only the new-mark view is tagged with the position, because newMarkClickListener needs it to
	 * mark that message read.
	 */
	private void bindNewMark(NoticeMessage message, int pos, BaseViewHolder holder) {
		if (message.state == MsgState.eMsgStateNew) {
			holder.newMark.setTag(pos);
			holder.newMark.setVisibility(View.VISIBLE);
		} else {
			holder.newMark.setVisibility(View.GONE);
		}
	}

	/**
	 * HTML templates with a grey label and a darker value. RECEIVER_FORMAT takes the name and then
	 * the phone number, and the postcode fragment is appended after the address.
	 */
	private static final String BUYER_FORMAT = "<font color=#969696>买家："
			+ "</font><font color=#5c5c5c>%s</font>";
	private static final String RECEIVER_FORMAT = "<font color=#969696>收货人："
			+ "</font><font color=#5c5c5c>%s   </font>"
			+ "<font color=#969696>,电话：</font>"
			+ "<font color=#5c5c5c>%s</font>";
	private static final String ADDRESS_FORMAT = "<font color=#969696>地址：</font><font color=#5c5c5c>%s   </font>";
	private static final String POST_CODE_FORMAT = "<font color=#969696>,邮编："
			+ "</font><font color=#5c5c5c>%s</font>";

	/**
	 * Needs the item, its buyer and a shipping address. If any of them is null, only the buyer
	 * line gets an error text and the other two lines keep whatever the view held before.
	 */
	private void bindAddressText(MultiTextHolder holder, NoticeMessage o) {
		bindHeader(holder, o);
		if (o.item != null && o.item.itemBuyer != null && o.shippingAddress != null) {
			String s = String.format(BUYER_FORMAT, o.item.itemBuyer.getNick());
			holder.buyerNameView.setText(Html.fromHtml(s));
			s = String.format(RECEIVER_FORMAT, o.shippingAddress.name, o.shippingAddress.phoneNumber);
			holder.namePhoneView.setText(Html.fromHtml(s));

			// Province and city are always concatenated. Street and postcode are added only when
			// they are not null.
			String addr = o.shippingAddress.province + o.shippingAddress.city;
			if (o.shippingAddress.street != null)
				addr = addr + o.shippingAddress.street;
			s = String.format(ADDRESS_FORMAT, addr);

			String postCode = null;
			if (o.shippingAddress.postCode != null) {
				postCode = String.format(POST_CODE_FORMAT, o.shippingAddress.postCode);
			}
			if (postCode != null)
				s = s + postCode;
			holder.addressCodeView.setText(Html.fromHtml(s));
		} else {
			holder.buyerNameView.setText("bta数据错误，请联系客服(msg)");
		}
	}

	/**
	 * A null status becomes empty text, so a recycled row does not keep the previous message's
	 * status.
	 */
	private void bindStatusText(TextOnlyHolder holder, NoticeMessage o) {
		bindHeader(holder, o);
		String txt = o.statusText;
		if (txt == null) {
			txt = "";
		}
		holder.statusView.setText(txt);
	}

	/**
	 * Every layout binds its date and content through this method.
	 */
	private void bindHeader(BaseViewHolder holder, NoticeMessage o) {
		holder.dateView.setText(o.datetime);
		holder.contentView.setText(o.text);
	}

	/**
	 * Sets the two image buttons of the double layout from the message type. Extended messages use
	 * the icons for btn1 and btn2.
	 */
	private void bindDoubleImages(DualImageHolder holder, NoticeMessage o) {
		bindHeader(holder, o);
		int resId = -1;
		switch (o.type) {
		case eMsgNormalText:
			break;
		case eMsgPriceBargain:
			holder.leftGroupButton.setImageResource(R.drawable.msg_agree_price);
			holder.rightGroupButton.setImageResource(R.drawable.msg_reject_price);
			break;
		case eMsgExpireSoon:
		case eMsgItemPaid:
			holder.leftGroupButton.setImageResource(R.drawable.msg_agree_deal);
			holder.rightGroupButton.setImageResource(R.drawable.msg_reject_deal);
			break;
		case eMsgFailedA:
		case eMsgFailedB:
			holder.leftGroupButton.setImageResource(R.drawable.msg_reopen);
			holder.rightGroupButton.setImageResource(R.drawable.msg_deal_complete);
			break;
		case eMsgWelcome:
			holder.leftGroupButton.setImageResource(R.drawable.msg_see_nearby);
			holder.rightGroupButton.setImageResource(R.drawable.msg_complete_info);
			break;
		case eMsgExtend:
			// When there is no icon, the drawable is cleared so a recycled image does not stay on
			// the button.
			resId = getButtonIconRes(o.btn1);
			if (resId > 0) {
				holder.leftGroupButton.setImageResource(resId);
			} else {
				holder.leftGroupButton.setImageDrawable(null);
			}
			resId = getButtonIconRes(o.btn2);
			if (resId > 0) {
				holder.rightGroupButton.setImageResource(resId);
			} else {
				holder.rightGroupButton.setImageDrawable(null);
			}
			break;
		case eMsgPriceAccepted:
		case eMsgPriceRejected:
		case eMsgCompleted:
		case eMsgFundReturned:
		case eMsgFundReceived:
		case eMsgPriceOfferAccepted:
		case eMsgPriceOfferRejected:
		case eMsgPaymentSucceeded:
		case eMsgNotProcessed:
		case eMsgRejcted:
		case eMsgDealMade:
		case eMsgConflicted:
		default:
			break;
		}

	}

	/**
	 * Only plain text, the two offer types and extended messages set an image. Extended messages
	 * take their icon from btn1.
	 */
	private void bindSingleImage(ImageHolder holder, NoticeMessage o) {
		bindHeader(holder, o);
		int resId = -1;
		switch (o.type) {
		case eMsgNormalText:
			holder.singleButton.setImageResource(R.drawable.msg_open_chat);
			break;
		case eMsgPriceOfferAccepted:
			holder.singleButton.setImageResource(R.drawable.msg_buy);
			break;
		case eMsgPriceOfferRejected:
			holder.singleButton.setImageResource(R.drawable.msg_rebargain);
			break;
		case eMsgExtend:
			resId = getButtonIconRes(o.btn1);
			if (resId > 0) {
				holder.singleButton.setImageResource(resId);
			} else {
				holder.singleButton.setImageDrawable(null);
			}
			break;
		case eMsgPriceAccepted:
		case eMsgPriceRejected:
		case eMsgCompleted:
		case eMsgExpireSoon:
		case eMsgItemPaid:
		case eMsgWelcome:
		case eMsgFailedA:
		case eMsgFailedB:
		case eMsgFundReturned:
		case eMsgFundReceived:
		case eMsgPaymentSucceeded:
		case eMsgNotProcessed:
		case eMsgRejcted:
		case eMsgDealMade:
		case eMsgConflicted:
		default:
			break;
		}
	}

	/**
	 * Maps an action button type to its icon. eNone and unmapped types return -1, which callers
	 * treat as no icon.
	 */
	private int getButtonIconRes(MsgBtnType type) {
		int resId = -1;
		switch (type) {
		case eConfirmDelivery:
			resId = R.drawable.msg_confirm_receive;
			break;
		case eMissDelivery:
			resId = R.drawable.msg_no_received;
			break;
		case eAgreeRefund:
			resId = R.drawable.msg_agree_refund;
			break;
		case eRefuseRefund:
			resId = R.drawable.msg_refuse_refund;
			break;
		case eZan:
			resId = R.drawable.msg_say_good;
			break;
		case eContactBuyer:
			resId = R.drawable.msg_contact_buyer;
			break;
		case eContactSeller:
			resId = R.drawable.msg_contact_seller;
			break;
		case eSetInsurance:
			resId = R.drawable.msg_set_insurance;
			break;
		case eBindWeibo:
			resId = R.drawable.msg_bind_weibo;
			break;
		case eBindQQ:
			resId = R.drawable.msg_bind_qq;
			break;
		case eBindMobile:
			resId = R.drawable.msg_bind_mobile;
			break;
		case eBuy:
			resId = R.drawable.msg_buy;
			break;
		case eVipExtension:
			resId = R.drawable.msg_vip_extension;
			break;
		case eVipRights:
			resId = R.drawable.msg_vip_rights;
			break;
		case eGoFundAccount:
			resId = R.drawable.msg_view_capital_account;
			break;
		case eGotoPost:
			resId = R.drawable.msg_view_reply;
			break;
		case eGotoChatSession:
			resId = R.drawable.msg_open_chat;
			break;
		case eViewNearby:
			resId = R.drawable.msg_see_nearby;
			break;
		case eCompleteInfo:
			resId = R.drawable.msg_complete_info;
			break;
		case eDealFinished:
			resId = R.drawable.msg_deal_complete;
			break;
		case eDealNotFinished:
			resId = R.drawable.msg_deal_not_complete;
			break;
		case eEstimatePrice:
			resId = R.drawable.msg_estimate_price;
			break;
		case eChangePrice:
			resId = R.drawable.msg_change_price;
			break;
		default:
			break;
		}
		return resId;
	}

	/**
	 * Picks the layout from the same getItemViewType result that bindView uses later, so the
	 * holder type and the cast always agree.
	 */
	private View createView(int position) {
		int viewType = getItemViewType(position);
		View v = null;
		switch (viewType) {
		case VIEW_TYPE_DOUBLE_BUTTON:
			v = inflateDoubleButtonView();
			break;
		case VIEW_TYPE_STATUS:
			v = inflateStatusView();
			break;
		case VIEW_TYPE_TEXT:
			v = inflateTextView();
			break;
		case VIEW_TYPE_SINGLE_BUTTON:
			v = inflateSingleButtonView();
			break;
		case VIEW_TYPE_ADDRESS:
			v = inflateAddressView();
			break;
		}
		return v;
	}

	/**
	 * Every row layout must contain these ids. If one is missing, findViewById returns null and
	 * the setOnClickListener call after it throws.
	 */
	private void initBaseViews(BaseViewHolder holder, View v) {
		holder.dateView = (TextView) v.findViewById(R.id.exp_list_group_view_date);
		holder.contentView = (TextView) v.findViewById(R.id.exp_list_group_view_content);
		holder.newMark = v.findViewById(R.id.iv_msg_new);
		holder.newMark.setOnClickListener(newMarkClickListener);
		holder.childContainer = v.findViewById(R.id.fl_child_view);
		holder.divider = v.findViewById(R.id.rl_divider_container);
		holder.leftChildButton = (TextView) v.findViewById(R.id.left_child_button);
		holder.leftChildButton.setOnClickListener(childClickListener);
		holder.rightChildButton = (TextView) v.findViewById(R.id.right_child_button);
		holder.rightChildButton.setOnClickListener(childClickListener);
	}

	private View inflateTextView() {
		// Inflated with a null parent. The holder is stored as the view's untagged tag, which
		// bindView and bindButtons read back.
		View v = inflater.inflate(R.layout.msg_list_group_view_text, null);
		BaseViewHolder holder = new BaseViewHolder();
		initBaseViews(holder, v);
		v.setTag(holder);
		return v;
	}

	/**
	 * Adds the two image buttons on top of the base views. Both report to the shared
	 * buttonClickListener.
	 */
	private View inflateDoubleButtonView() {
		View v = inflater.inflate(
				R.layout.msg_list_group_view_text_double_btns, null);
		DualImageHolder holder = new DualImageHolder();
		initBaseViews(holder, v);
		holder.leftGroupButton = (ImageView) v.findViewById(R.id.left_group_button);
		holder.leftGroupButton.setOnClickListener(buttonClickListener);
		holder.rightGroupButton = (ImageView) v.findViewById(R.id.right_group_button);
		holder.rightGroupButton.setOnClickListener(buttonClickListener);
		v.setTag(holder);
		return v;
	}

	private View inflateSingleButtonView() {
		View v = inflater.inflate(
				R.layout.msg_list_group_view_text_single_btn, null);
		ImageHolder holder = new ImageHolder();
		initBaseViews(holder, v);
		holder.singleButton = (ImageView) v.findViewById(R.id.exp_list_group_view_single_btn);
		holder.singleButton.setOnClickListener(buttonClickListener);
		v.setTag(holder);
		return v;
	}

	/**
	 * The status row adds only a text view. That view is filled from statusText.
	 */
	private View inflateStatusView() {
		View v = inflater.inflate(R.layout.msg_list_group_view_text_status,
				null);
		TextOnlyHolder holder = new TextOnlyHolder();
		initBaseViews(holder, v);
		holder.statusView = (TextView) v.findViewById(R.id.tv_status);
		v.setTag(holder);
		return v;
	}

	/**
	 * Three extra text views carry the buyer, the receiver with phone, and the address with
	 * postcode.
	 */
	private View inflateAddressView() {
		View v = inflater.inflate(R.layout.msg_list_group_view_text_address,
				null);
		MultiTextHolder holder = new MultiTextHolder();
		initBaseViews(holder, v);
		holder.buyerNameView = (TextView) v.findViewById(R.id.tv_buyer_name);
		holder.namePhoneView = (TextView) v.findViewById(R.id.tv_name_phone);
		holder.addressCodeView = (TextView) v.findViewById(R.id.tv_post_address_code);
		v.setTag(holder);
		return v;
	}

	private void ignoreText(String text) {
	}

	/**
	 * Routes an action button to its handler. The delivery and refund actions first go through a
	 * dialog, a request or the action listener. The account, contact and purchase actions also
	 * mark the message read straight away.
	 */
	void performButton(NoticeMessage msg, MsgBtnType type) {
		switch (type) {
		case eConfirmDelivery: {
			// Confirm delivery
			confirmDelivery(msg);
		}
			break;
		case eMissDelivery: {
			// Miss delivery
			rejectDelivery(msg);
		}
			break;
		case eAgreeRefund: {
			// Agree refund
			confirmRefund(msg);
		}
			break;
		case eRefuseRefund: {
			// Refuse refund
			notifyActionListener(msg);
		}
			// Refusing a refund is not handled here. The message is passed to actionListener, and
			// nothing happens if none is set.
			break;
		case eZan: {
			// Calls bindAccount, which sends a labelled request for the item when checkItemData
			// passes.
			bindAccount(msg);
			markReadIfNew(msg);
		}
			break;
		case eBindWeibo:
			// The message is remembered before the bind request, so onBindSucceed can update its
			// buttons later.
			pendingItem = msg;
			requestWeiboBind();
			markReadIfNew(msg);
			break;
		case eBindQQ:
			pendingItem = msg;
			requestQQBind();
			markReadIfNew(msg);
			break;
		case eBindMobile:
			pendingItem = msg;
			requestMobileBind();
			markReadIfNew(msg);
			break;
		case eContactBuyer:
			contactBuyer(msg);
			markReadIfNew(msg);
			break;
		case eContactSeller:
			contactSeller(msg);
			markReadIfNew(msg);
			break;
		case eSetInsurance:
			openAddAssurance(msg);
			markReadIfNew(msg);
			break;
		case eBuy:
			openBuyDetail(msg);
			markReadIfNew(msg);
			break;
		// None of the cases from here through eGoFundAccount mark the message read. Nor does
		// eChangePrice. The other cases below mark it read inside their handlers.
		case eVipExtension:
			openExtendVip();
			break;
		case eVipRights:
			loadVipDetails();
			break;
		case eGoFundAccount:
			openCapitalAccount(msg);
			break;
		case eGotoPost:
			openPostDetail(msg);
			break;
		case eGotoChatSession:
			openChat(msg);
			break;
		case eViewNearby:
			onViewNearby(msg);
			break;
		case eCompleteInfo:
			onCompleteInfo(msg);
			break;
		case eDealFinished:
			finishDeal(msg);
			break;
		case eDealNotFinished:
			shareUnfinishedDeal(msg);
			break;
		case eEstimatePrice:
			openEstimatePrice(msg);
			break;
		case eChangePrice:
			openEditItem(msg);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the editor only for items still for sale. A missing item or id does nothing and shows
	 * no toast.
	 */
	private void openEditItem(NoticeMessage msg) {
		if (msg != null && msg.item != null && msg.item.itemId != null) {
			if (msg.item.forSale) {
				EditSellingItemActivity.startWithId(msg.item.itemId, context);
			}
		}
	}

	/**
	 * Stops with a toast when there is no network. Otherwise it sends the request with
	 * ItemGiftCallback holding the message, then marks the message read without waiting for the
	 * result.
	 */
	final void finishDeal(NoticeMessage msg) {
		if (!AppUtils.isNetworkAvailable(context)) {
			AppUtils.showNoNetworkToast(context);
			return;
		}
		hideLoading();
		ApiRequests.sendOneTextRequest(msg.item.itemId, new ItemGiftCallback(this, msg));
		markReadIfNew(msg);

	}

	/**
	 * A null response means nothing came back, so a generic network-problem text is reported
	 * through notifyResult.
	 */
	void showLoadError(ApiResponse response) {
		if (response != null) {
			notifyResult(false, response.getMessage());
		} else {
			notifyResult(false, "没有获取到数据，网络好像出问题了？");
		}
	}

	/**
	 * Same flow as finishDeal, but with a wrapped StatusCallback and an analytics event. The event
	 * is recorded as soon as the request is sent.
	 */
	void completeDeal(NoticeMessage msg) {
		if (!AppUtils.isNetworkAvailable(context)) {
			AppUtils.showNoNetworkToast(context);
			return;
		}
		hideLoading();
		ApiRequests.sendOneTextRequest(msg.item.itemId, new CallbackAdapter(new StatusCallback(this)));
		markReadIfNew(msg);
		AnalyticsUtil.onEvent(context, "deal_finished");
	}

	/**
	 * Sends no request. It shows a hint, marks the message read and records an analytics event.
	 */
	private void shareUnfinishedDeal(NoticeMessage msg) {
		AppUtils.showLongToast(context, "试试把交易分享到朋友圈，成交可能更快些~");
		markReadIfNew(msg);
		AnalyticsUtil.onEvent(context, "deal_not_finished");
	}

	/**
	 * Builds the query from a session value stored under the key "phone", plus the item's city and
	 * url when an item is present. The read mark and the analytics event happen whether or not the
	 * page opens.
	 */
	private void openEstimatePrice(NoticeMessage msg) {
		Bundle b = new Bundle();
		if (UserSession.getSmallAvatar() != null) {
			b.putString("phone", UserSession.getSmallAvatar());
		}

		if (msg.item != null) {
			b.putString("city", msg.item.city);
			b.putString("url", msg.item.itemUrl);
		}
		String str = AppUtils.encodeBundle(b);
		// A null result from encodeBundle shows an error toast instead of opening the page.
		if (str != null) {
			WapPageActivity.launch(context,
					"http://recover.app.baotel.com/?referrer=xjy&" + str, null);
		} else {
			AppUtils.showShortToast(context, "参数错误BOTE");
		}
		markReadIfNew(msg);
		AnalyticsUtil.onEvent(context, "estimate_price");
	}

	/**
	 * The message is marked read before the broadcast. actionListener.onDone lets the host react
	 * after the action is sent.
	 */
	final void onViewNearby(NoticeMessage msg) {
		markReadIfNew(msg);
		// Go to nearby
		showNearby();
		if (actionListener != null) {
			actionListener.onDone();
		}
	}

	final void onCompleteInfo(NoticeMessage msg) {
		markReadIfNew(msg);
		openAccountInfo();
	}

	/**
	 * A message without a target id is still marked read, but no screen opens.
	 */
	private void openPostDetail(NoticeMessage msg) {
		markReadIfNew(msg);
		if (msg.targetId != null) {
			PostDetailActivity.start(msg.targetId, false, context);
		}
	}

	/**
	 * Uses the chat id if there is one and the target id otherwise. It starts a chat only when a
	 * speaker uid is also available, and does nothing silently if not.
	 */
	private void startChatFallback(NoticeMessage msg) {
		String chatId = null;
		if (msg.chatId != null) {
			chatId = msg.chatId;
		} else if (msg.targetId != null) {
			chatId = msg.targetId;
		}
		String uid = getUid(msg);
		if (chatId != null && uid != null) {
			ChatWithoutItemActivity.startWithChatId(chatId, uid, getNick(msg),
					context);
		}
	}

	/**
	 * Here the target id is the chat id. The chat opens only when that id and the speaker's uid
	 * are both present.
	 */
	private void openChat(NoticeMessage msg) {
		markReadIfNew(msg);
		String userId = getUid(msg);
		if (msg.targetId != null && userId != null) {
			ChatWithoutItemActivity.startWithChatId(msg.targetId, userId,
					getNick(msg), context);
		}
	}

	/**
	 * A null chatSpeaker throws NullPointerException. The exception is caught here, so this method
	 * and getUid return null instead.
	 */
	private String getNick(NoticeMessage msg) {
		String s = null;
		try {
			s = msg.chatSpeaker.getNick();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return s;
	}

	private String getUid(NoticeMessage msg) {
		String s = null;
		try {
			s = msg.chatSpeaker.getUid();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return s;
	}

	/** 检查VIP **/
	private void loadVipDetails() {
		// Sends the session id. VipCheckCallback handles the result.
		hideLoading();
		ApiRequests.sendNoArgRequest(UserSession.getSessionId(), new VipCheckCallback(this));
	}

	/** 去VIP中心 **/
	final void openVipCenter() {
		// VIP members and non-members have separate entry points into the VIP center.
		Intent intent = new Intent(context, VipCenterForVipActivity.class);
		context.startActivity(intent);
	}

	/** 非VIP进入VIP中心 **/
	final void openVipCenterNotVip() {
		Intent intent = new Intent(context, VipCenterForNotVipActivity.class);
		context.startActivity(intent);
	}

	private void openExtendVip() {
		Intent intent = new Intent(context,
				ExtendVipFromMessageCenterActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Shows a confirmation dialog only. DialogActionListener holds the message for whatever
	 * follows.
	 */
	private void confirmRefund(NoticeMessage msg) {
		ConfirmActionDialog.showRefundConfirm(context,
				new DialogActionListener(this, msg));
	}

	/**
	 * Sends the accept-refund request only after checkItemData passes. Otherwise checkItemData has
	 * already shown a toast.
	 */
	final void acceptRefund(NoticeMessage msg) {
		if (checkItemData(msg, "024msg数据异常，请联系客服")) {
			hideLoading();
			ApiRequests.sendIdRequest(msg.item.itemId, new RefundAcceptCallback(this, msg));
		}
	}

	private void notifyActionListener(NoticeMessage msg) {
		if (null != actionListener) {
			actionListener.onItemDone(msg);
		}
	}

	/**
	 * Sends the rejected state to the server through updateState. It does not change the local
	 * state directly.
	 */
	public void markRejected(NoticeMessage msg) {
		updateState(msg, MsgState.eMsgStateRejected);
	}

	public void markRead(NoticeMessage msg) {
		markReadIfNew(msg);
	}

	// Bind callback

	private PositionCallback bindListener;

	// Request wb bind
	private void requestWeiboBind() {
		// Index 0 is passed to bindListener. Indices 1 and 2 below stand for the other two bind
		// buttons. Without a listener, nothing happens.
		if (bindListener != null) {
			bindListener.onPosition(0);
		}
	}

	// Request T bind
	private void requestQQBind() {
		if (bindListener != null) {
			bindListener.onPosition(1);
		}
	}

	// Request mobile bind
	private void requestMobileBind() {
		if (bindListener != null) {
			bindListener.onPosition(2);
		}
	}

	// Clears the pending item's buttons whose account is bound now
	final void onBindSucceed() {
		// Removes the buttons whose binding is now present. For example, btn1 eBindWeibo with its
		// token now set and btn2 eBindQQ still unbound give btn1 eBindQQ and btn2 eNone, so the
		// row becomes a single-button row. isButtonAvailable returns true for eNone, so an unset
		// btn2 leads to both buttons being cleared.
		if (pendingItem != null) {
			MsgBtnType left = pendingItem.btn1;
			MsgBtnType right = pendingItem.btn2;
			boolean leftAvailable = isButtonAvailable(left);
			boolean rightAvailable = isButtonAvailable(right);
			if (leftAvailable) {
				if (rightAvailable) {
					pendingItem.btn1 = MsgBtnType.eNone;
					pendingItem.btn2 = MsgBtnType.eNone;
				} else {
					pendingItem.btn1 = pendingItem.btn2;
					pendingItem.btn2 = MsgBtnType.eNone;
				}
				notifyDataSetChanged();
			} else if (rightAvailable) {
				// This branch is reached only when btn1 is still unbound, so only btn2 is cleared.
				if (pendingItem.btn2 != MsgBtnType.eNone) {
					pendingItem.btn2 = MsgBtnType.eNone;
					notifyDataSetChanged();
				}
			}
			pendingItem = null;
		}
	}

	/**
	 * Returns false only for a bind button whose session token or value is still null. All other
	 * types, eNone included, return true.
	 */
	private boolean isButtonAvailable(MsgBtnType btn) {
		boolean available = true;
		switch (btn) {
		case eZan:
			break;
		case eBindWeibo:
			if (UserSession.getSinaToken() == null)
				available = false;
			break;
		case eBindQQ:
			if (UserSession.getQqToken() == null)
				available = false;
			break;
		case eBindMobile:
			if (UserSession.getSmallAvatar() == null)
				available = false;
			break;
		case eVipExtension:
			break;
		case eVipRights:
			break;
		default:
			break;

		}
		return available;
	}

	/**
	 * Sends a labelled request for the item. SendMessageCallback handles the answer.
	 */
	private void bindAccount(NoticeMessage msg) {
		if (checkItemData(msg, "024msg数据异常，请联系客服")) {
			hideLoading();
			ApiRequests.sendLabelRequest(msg.item.itemId, new SendMessageCallback(this));
		}
	}

	/**
	 * The message's own buyer is preferred, and the item's buyer is the fallback. Separate toast
	 * texts distinguish a missing buyer from one that fails UserBrief.valide.
	 */
	final void contactBuyer(NoticeMessage msg) {
		UserDetail buyer = msg.buyer;
		if (buyer == null && msg.item != null && msg.item.itemBuyer != null) {
			buyer = msg.item.itemBuyer;
		}
		if (null != buyer) {
			UserBrief friend = new UserBrief();
			friend.getUserBrief(buyer);
			if (friend.valide()) {
				startChat(msg.item, friend);
			} else {
				AppUtils.showShortToast(context, "022msg数据异常，请联系客服");
			}
		} else {
			AppUtils.showShortToast(context, "021msg数据异常，请联系客服");
		}
	}

	/**
	 * With a null user, startChat leaves the user extra out. This opens the item's chat without
	 * naming a counterpart.
	 */
	private void contactSeller(NoticeMessage msg) {
		if (msg.item != null) {
			startChat(msg.item, null);
		} else {
			AppUtils.showShortToast(context, "023msg数据异常，请联系客服");
		}
	}

	/**
	 * Passes the item id under the extra key the assurance screen reads.
	 */
	private void openAddAssurance(NoticeMessage msg) {
		if (msg.item != null) {
			Intent intent = new Intent(context, NotifyAddAssuranceActivity.class);
			intent.putExtra("xjy_item_id", msg.item.itemId);
			context.startActivity(intent);
		} else {
			AppUtils.showShortToast(context, "020msg数据异常，请联系客服");
		}
	}

	/**
	 * Returns true only when the item and its id exist and the network is up. Missing data is
	 * checked first, so its toast wins over the no-network toast.
	 */
	private boolean checkItemData(NoticeMessage msg, String toastText) {
		if (msg.item != null && msg.item.itemId != null) {
			if (!AppUtils.isNetworkAvailable(this.context)) {
				AppUtils.showNoNetworkToast(context);
			} else {
				return true;
			}
		} else {
			AppUtils.showShortToast(context, toastText);
		}
		return false;
	}

	/**
	 * Reports the delivery as not received by sending "undeliverable" with the item id and the
	 * message id.
	 */
	private void rejectDelivery(NoticeMessage msg) {
		if (checkItemData(msg, "019msg数据异常，请联系客服")) {
			hideLoading();
			ApiRequests.sendCallbackFourText(msg.item.itemId, msg.msgId, "undeliverable", null,
					new RefundRejectCallback(this, msg));
		}
	}

	private void confirmDelivery(NoticeMessage msg) {
		// Show dialog to confirm
		TitleMessageDialog confirmDialog = new TitleMessageDialog(this.context);
		confirmDialog
				.setMessage(context.getResources().getString(
						R.string.confirm_delivery_prompt))
				.setLeftText("取消").setRightText("确认收货")
				.setButtonListener(new BindConfirmListener(this, msg));
		confirmDialog.show();
	}

	/**
	 * Sends the item id and the message id once checkItemData passes. AcceptResultCallback keeps
	 * the message for the result.
	 */
	final void sendConfirmDelivery(NoticeMessage msg) {
		if (checkItemData(msg, "012msg数据异常，请联系客服")) {
			hideLoading();
			ApiRequests.sendCallbackTextPair(msg.item.itemId, msg.msgId, new AcceptResultCallback(this,
					msg));
		}
	}

	private void openAccountInfo() {
		Intent intent = new Intent(context, AccountInfoActivity.class);
		context.startActivity(intent);
	}

	/**
	 * A speaker is required. With an item, the item chat opens. Without one, startChatFallback
	 * tries a chat by chat id or target id.
	 */
	final void openNotifyChat(NoticeMessage msg) {
		if (msg.chatSpeaker != null) {
			if (msg.item != null) {
				Intent intent= new Intent(context, NotifyChatActivity.class);
				intent.putExtra("xjy_item_brief", msg.item);
				intent.putExtra("user_brief", msg.chatSpeaker);
				context.startActivity(intent);
			} else {
				startChatFallback(msg);
			}
		} else {
			AppUtils.showShortToast(context, "001msg数据异常，请联系客服");
		}
	}

	final void openBuyDetail(NoticeMessage msg) {
		if (msg.item != null) {
			ActivityLauncher.openBuyItemDetail(msg.item.itemId, context);
		} else {
			AppUtils.showShortToast(context, "002msg数据异常，请联系客服");
		}
	}

	/**
	 * Needs both the item and the message id. Otherwise it shows a toast.
	 */
	final void openBargain(NoticeMessage msg) {
		if (msg.item != null && msg.msgId != null) {
			ActivityLauncher.openBargainDetail(msg.item.itemId,
					msg.msgId, context);
		} else {
			AppUtils.showShortToast(context, "003msg数据异常，请联系客服");
		}
	}

	/**
	 * The current location is passed as longitude and then latitude, in that order.
	 */
	final void requestWithLocation(NoticeMessage msg) {
		if (msg.item != null && msg.item.itemId != null) {
			hideLoading();
			ApiRequests.sendCallbackGeoRequest(msg.item.itemId,
					LocationManager.getLongitude(),
					LocationManager.getLatitude(), new ConfirmCallback(this,
							msg));
		} else {
			AppUtils.showShortToast(context, "004msg数据异常，请联系客服");
		}
	}

	/**
	 * ConfirmCallback is not used here. CompleteCallback gets the accept flag so it can tell the
	 * two outcomes apart.
	 */
	void requestAcceptFlag(NoticeMessage msg, boolean accept) {
		if (msg.item != null && msg.item.itemId != null) {
			hideLoading();
			ApiRequests.sendCallbackFlagTextRequest(msg.item.itemId, msg.msgId, accept,
					new CompleteCallback(this, accept, msg));
		} else {
			AppUtils.showShortToast(context, "005msg数据异常，请联系客服");
		}
	}

	/**
	 * Needs only the message id. The same flag is passed to PriceCallback.
	 */
	void requestFlag(NoticeMessage msg, boolean flag) {
		if (msg.msgId == null) {
			AppUtils.showShortToast(context, "006msg数据异常，请联系客服");
		} else {
			hideLoading();
			ApiRequests.sendFlagTextRequest(msg.msgId, flag,
					new PriceCallback(this, flag, msg));
		}
	}

	/**
	 * Lists the message types for which openUserProfile shows the item's seller instead of the
	 * buyer.
	 */
	private boolean isDealState(NoticeMessage for_deal_msg) {
		boolean isDeal = false;
		switch (for_deal_msg.type) {
		case eMsgPriceOfferAccepted:
		case eMsgPriceOfferRejected:
		case eMsgPaymentSucceeded:
		case eMsgNotProcessed:
		case eMsgRejcted:
		case eMsgDealMade:
		case eMsgConflicted:
			isDeal = true;
			break;
		default:
			isDeal = false;
			break;

		}
		return isDeal;
	}

	private void ignoreListView(ListView arg1) {
	}

	/**
	 * Converts an adapter position into a child index of the visible rows, with header views taken
	 * into account. For example, first visible 5 with one header gives start 4, so position 6
	 * becomes child 2. Rows outside the visible range return null.
	 */
	View getChildViewAt(ListView listView, int position) {
		int startPos = listView.getFirstVisiblePosition()
				- listView.getHeaderViewsCount();
		int pos = position - startPos;
		if (pos >= 0 && pos < listView.getChildCount()) {
			View v = listView.getChildAt(pos);
			return v;
		} else {
			return null;
		}
	}

	/**
	 * Goes through updateState, so the read state is sent to the server.
	 */
	public void markItemRead(int pos) {
		NoticeMessage message = (NoticeMessage) getItem(pos);
		if (null != message && message.state == MsgState.eMsgStateNew) {
			updateState(message, MsgState.eMsgStateRead);
		}
	}

	public void onItemViewed(View item, int pos) {
	}

	public void onViewAttached(View view) {
	}

	/**
	 * Routes a bottom-strip text button to its handler. None of these handlers mark the message
	 * read.
	 */
	void performExtButton(NoticeMessage msg, MsgExtBtnType type) {
		switch (type) {
		case eBuyer:
			viewBuyer(msg);
			break;
		case eSeller:
			viewSeller(msg);
			break;
		case eItem:
			viewItem(msg);
			break;
		case eContactBuyer:
			contactBuyer(msg);
			break;
		case eContactSeller:
			startChatWithSeller(msg);
			break;
		case eGoSavingAccount:
			openSavingAccount(msg);
			break;
		case eGoProfile:
			openProfile(msg);
			break;
		case eGoInsuranceHelp:
			openInsuranceHelp(msg);
			break;
		case eGoFundAccount:
			openCapitalAccount(msg);
			break;
		default:
			break;
		}
	}

	private void viewItem(NoticeMessage msg) {
		if (msg.item != null) {
			viewItemById(msg.item.itemId);
		} else {
			AppUtils.showShortToast(context, "013msg数据异常，请联系客服");
		}
	}

	/**
	 * The message's buyer is preferred, and the item's buyer is the fallback. Each failure has its
	 * own toast text.
	 */
	private void viewBuyer(NoticeMessage msg) {
		UserDetail detail = msg.buyer;
		if (detail == null && msg.item != null) {
			detail = msg.item.itemBuyer;
		}
		if (detail != null) {
			UserBrief user = new UserBrief();
			user.getUserBrief(detail);
			if (user.valide()) {
				openUserInfo(user);
			} else {
				AppUtils.showShortToast(context, "014msg数据异常，请联系客服");
			}
		} else {
			AppUtils.showShortToast(context, "015msg数据异常，请联系客服");
		}
	}

	/**
	 * Builds the profile from the item's seller. The result is checked with valide before the
	 * profile opens.
	 */
	private void viewSeller(NoticeMessage msg) {
		if (msg.item != null) {
			UserBrief user = new UserBrief();
			user.getUserBrief(msg.item.itemSeller);
			if (user.valide()) {
				openUserInfo(user);
			} else {
				AppUtils.showShortToast(context, "016msg数据异常，请联系客服");
			}
		} else {
			AppUtils.showShortToast(context, "017msg数据异常，请联系客服");
		}
	}

	private void startChatWithSeller(NoticeMessage msg) {
		if (msg.item != null) {
			startChat(msg.item, null);
		} else {
			AppUtils.showShortToast(context, "018msg数据异常，请联系客服");
		}
	}

	/**
	 * Opens the item-based chat screen. The user extra is added only when a user is given.
	 */
	private void startChat(ItemBrief item, UserBrief user) {
		Intent intent = new Intent(context, NotifyChatActivity.class);
		intent.putExtra("xjy_item_brief", item);
		if (user != null) {
			intent.putExtra("user_brief", user);
		}
		context.startActivity(intent);
	}

	private void openSavingAccount(NoticeMessage msg) {
	}

	private void openProfile(NoticeMessage msg) {
		Intent intent = new Intent(context, AccountInfoActivity.class);
		context.startActivity(intent);
	}

	private void openInsuranceHelp(NoticeMessage msg) {
		AboutReliabilityActivity.start(context, false);
	}

	private void openCapitalAccount(NoticeMessage msg) {
		Intent intent = new Intent(context, CapitalAccountActivity.class);
		context.startActivity(intent);
	}

	void viewItemById(String itemId) {
		ActivityLauncher.openItemDetail(itemId, context);
	}

	private void openUserInfo(UserBrief user) {
		NewUserInfoActivity.start(context, user.getUid());
	}

	/**
	 * Picks whose profile to show, in this order: a friend on the message, then the item's seller
	 * for deal types, then the buyer from getUserDetail. Every path ends with a valide check
	 * before the profile opens.
	 */
	final void openUserProfile(NoticeMessage for_user_msg) {
		UserDetail detail = null;
		UserBrief user = new UserBrief();
		if (for_user_msg.friend != null) {
			detail = for_user_msg.friend;
			user.getUserBrief(detail);
		} else {
			if (isDealState(for_user_msg)) {
				if (null != for_user_msg.item
						&& null != for_user_msg.item.itemSeller) {
					detail = for_user_msg.item.itemSeller;
					user.getUserBrief(detail);
				} else {
					AppUtils.showShortToast(context, "008msg数据异常，请联系客服");
					return;
				}
			} else {
				detail = getUserDetail(for_user_msg);
				if (null == detail) {
					AppUtils.showShortToast(context, "009msg数据异常，请联系客服");
					return;
				} else {
					user.getUserBrief(detail);
				}
			}
		}
		if (!user.valide()) {
			AppUtils.showShortToast(context, "010msg数据异常，请联系客服");
		} else {
			openUserInfo(user);
		}
	}

	/**
	 * Returns null for a null message, or when neither the message nor its item has a buyer.
	 */
	private UserDetail getUserDetail(NoticeMessage msg) {
		UserDetail detail = null;
		if (msg != null) {
			detail = msg.buyer;
			if (detail == null && msg.item != null) {
				detail = msg.item.itemBuyer;
			}
		}
		return detail;
	}

	/**
	 * Sends the accepted state only when accepted is true. No hideLoading is called, and
	 * IgnoreCallback receives the message id.
	 */
	void applyAccepted(String messageId, boolean accepted) {
		if (accepted) {
			ApiRequests.sendCallbackListRequest(messageId, "accepted", new IgnoreCallback(this, messageId));
		}
	}

	/**
	 * Changes the local state directly and refreshes. Nothing happens when no message has that id.
	 */
	void markAcceptedById(String messageId) {
		NoticeMessage message = findMsgById(messageId);
		if (message != null) {
			message.state = MsgState.eMsgStateAccepted;
			notifyDataSetChanged();
		}
	}

	/**
	 * Linear scan that returns the first match. Messages without an id never match, and a null
	 * messageId finds nothing.
	 */
	private NoticeMessage findMsgById(String messageId) {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			Object o = getItem(i);
			if (null != o) {
				NoticeMessage message = (NoticeMessage) o;
				if (message.msgId != null && message.msgId.equals(messageId)) {
					return message;
				}
			}

		}
		return null;
	}

	/**
	 * Only a message that is still new is changed. It goes through updateState to the server
	 * rather than being set locally.
	 */
	final void markReadIfNew(NoticeMessage msg) {
		if (msg != null && msg.state == MsgState.eMsgStateNew) {
			updateState(msg, MsgState.eMsgStateRead);
		}
	}

	/**
	 * The second argument is whatever target state the caller passes, despite its name. A message
	 * without an id cannot be updated and shows a toast. Otherwise the state's string form is
	 * sent, and StateUpdateCallback gets both the message and the state.
	 */
	void updateState(NoticeMessage msg, MsgState eMsgStateRejected) {
		if (msg.msgId == null) {
			AppUtils.showShortToast(context, "011msg数据异常，请联系客服");
		} else {
			hideLoading();
			ApiRequests.sendCallbackListRequest(msg.msgId,
					NoticeMessage.stateToString(eMsgStateRejected),
					new StateUpdateCallback(this, msg, eMsgStateRejected));
		}
	}

	/**
	 * May be left unset. The request bind methods then do nothing.
	 */
	public void setBindListener(PositionCallback bindListener) {
		this.bindListener = bindListener;
	}

	/**
	 * Receives onDone from onViewNearby and onItemDone for refused refunds. Both calls are skipped
	 * while it is null.
	 */
	public void setActionListener(ItemCallback actionListener) {
		this.actionListener = actionListener;
	}
}
