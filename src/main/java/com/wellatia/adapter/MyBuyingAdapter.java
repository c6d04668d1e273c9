/*
 * Shows the user's bought items; each row has an image, name, price, status line, delete button
 * and two action buttons inside a horizontal drawer. Each clickable view carries its row position
 * as a tag, and onClick dispatches on view id. Delete asks for confirmation only when the button
 * is selected, the main area and right button pass the item on to the action listener, and the
 * left button opens the confirm-delivery dialog. Confirming sends a request whose callback reloads
 * the list or shows the error. The status text and buttons shown depend on the item state and on
 * whether the current user is the buyer.
 */
package com.wellatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.BoughtItemsDataManager;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ItemState;
import com.wellatia.image.ImageLoader;
import com.wellatia.widget.HorizontalDrawerFrameLayout;
import com.wellatia.widget.TitleMessageDialog;

public class MyBuyingAdapter extends ItemListBaseAdapter implements View.OnClickListener {

	private final String applyRefundText = "申请退款";
	private final String deleteText = "删除";
	private final String cannotDeleteText = "暂时无法删除";
	private final String confirmReceiptText = "确认收货";

	private ImageLoader imageLoader;
	private ItemActionListener actionListener;
	/**
	 * Package-visible so that ConfirmDeliveryCallback can show its toast.
	 */
	Context context;

	public MyBuyingAdapter(Context context) {
		this.context = context;
		setDataSource(new BoughtItemsDataManager());
		imageLoader = ImageLoader.getDefaultInstance();
	}

	@Override
	public void onClick(View v) {
		// Each view registered with this listener gets an Integer position tag in bindItemView.
		int tag = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.tv_delete:
			// The selected state means deletion is allowed; showDeleteButton and hideDeleteButton
			// set it together with the label.
			if (v.isSelected()) {
				confirmDelete(tag, context);
			}
			break;
		case R.id.item_main_root:
			onItemMainClick(tag);
			break;
		case R.id.tv_left_btn:
			// The left button is visible only for an own purchase in
			// eItemStateWaitingConfirmation.
			showConfirmDeliveryDialog(tag);
			break;
		case R.id.tv_right_btn:
			onRightButtonClick(tag);
			break;
		}
	}

	public void showConfirmDeliveryDialog(int tag) {

		TitleMessageDialog dialog = new TitleMessageDialog(context);
		// The listener keeps the row position and resolves it to an item only when the right
		// button is pressed.
		dialog.setTitleDirect(
				context.getResources().getString(
						R.string.confirm_delivery_prompt)).setLeftText("取消")
				.setRightText("确认收货").setButtonListener(
						new ConfirmDeliveryListener(this, tag));
		dialog.show();
	}

	void confirmDelivery(String itemId) {
		// The reply arrives in ConfirmDeliveryCallback, which calls refreshAll on success.
		ApiRequests.sendCallbackText(itemId, new ConfirmDeliveryCallback(
				this));
	}

	private void onItemMainClick(int tag) {
		ItemBrief item = (ItemBrief) getItem(tag);
		// The click is dropped when the position no longer maps to an item or no listener is set.
		if (null != item) {
			if (null != actionListener) {
				actionListener.setLockText(item.itemId);
			}
		}
	}

	private void onRightButtonClick(int tag) {
		ItemBrief item = (ItemBrief) getItem(tag);
		if (null != item) {
			if (null != actionListener) {
				actionListener.onItemAction(tag, item.itemId);
			}
		}
	}

	public void refreshItem(int position) {
		ItemBrief item = (ItemBrief) getItem(position);
		if (null != item) {
			// Only positions that still resolve to an item are passed to reportItem.
			reportItem(position, item);
		}
	}

	@Override
	protected void refreshData() {
		// Clears the lock layout's opened drawer before the base class reloads the data.
		closeOpenedDrawer();
		super.refreshData();
	}

	private void closeOpenedDrawer() {
		try {
			// When no action listener is set, the NullPointerException is caught and printed, and
			// the refresh still goes ahead.
			actionListener.getLockLayout().setOpenedDrawer(null);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
	}

	@Override
	protected void onDetailLoaded(ItemBrief item, ItemDetail detail) {
		ItemBrief.copyItemBrief4MyBuyingList(item, detail);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		checkPosition(position);

		View view = null;
		if (convertView == null) {
			view = inflateItemView();
		} else {
			view = convertView;
		}
		bindItemView(view, position);

		return view;
	}

	private View inflateItemView() {
		View view;
		view = LayoutInflater.from(context).inflate(R.layout.list_item_my_buying, null);
		MyBuyingViewHolder viewHolder = new MyBuyingViewHolder();
		viewHolder.image = (ImageView) view.findViewById(R.id.iv_picture);
		viewHolder.name = (TextView) view.findViewById(R.id.tv_item_name);
		viewHolder.price = (TextView) view.findViewById(R.id.tv_item_price);
		viewHolder.status = (TextView) view.findViewById(R.id.tv_status);
		viewHolder.deleteButton = (TextView) view.findViewById(R.id.tv_delete);
		viewHolder.deleteButton.setOnClickListener(this);
		viewHolder.rightButton = (TextView) view.findViewById(R.id.tv_right_btn);
		viewHolder.rightButton.setOnClickListener(this);
		viewHolder.leftButton = (TextView) view.findViewById(R.id.tv_left_btn);
		viewHolder.leftButton.setOnClickListener(this);
		viewHolder.drawer = (HorizontalDrawerFrameLayout) view
				.findViewById(R.id.drawer);
		// A row inflated while no listener is set never gets linked to a lock layout, even after
		// setActionListener is called later.
		if (null != actionListener) {
			viewHolder.drawer.setHomeLockTouchFrameLayout(actionListener
					.getLockLayout());
		}
		viewHolder.mainRoot = view.findViewById(R.id.item_main_root);
		viewHolder.mainRoot.setOnClickListener(this);
		view.setTag(viewHolder);
		return view;
	}

	private void bindItemView(View view, int position) {
		ItemBrief item = (ItemBrief) getItem(position);
		MyBuyingViewHolder holder = (MyBuyingViewHolder) view.getTag();
		// Tags are reset on every bind because recycled views move to new positions.
		holder.deleteButton.setTag(position);
		holder.rightButton.setTag(position);
		holder.leftButton.setTag(position);
		holder.mainRoot.setTag(position);
		// Drops any drawer state left from the row this view showed before.
		holder.drawer.closeImmediately();
		// With a null item, the row keeps the text and image it showed before.
		if (item != null) {
			holder.name.setText(item.itemName);
			holder.price.setText("价格￥" + item.itemPrice);
			String smallPicUrl = item.smallImageUrl;
			// With no small image URL, the default picture is used only for items not for sale.
			// Otherwise the image view is cleared.
			if (smallPicUrl != null) {
				imageLoader.display(holder.image, smallPicUrl);
			} else if (!item.forSale) {
				String defPic = "request_default_normal.jpg";
				imageLoader.display(holder.image, defPic);
			} else {
				holder.image.setImageDrawable(null);
			}
			// The buyer sees every state with its actions, while anyone else sees a reduced set in
			// which every post-payment state reads as complete.
			if (isOwnPurchase(item)) {
				bindStateStatus(holder, item.itemState);
			} else {
				bindLimitedState(holder, item.itemState);
			}
		}
	}

	private void bindStateStatus(MyBuyingViewHolder holder, ItemState state) {
		// Buttons are first reset to hidden and deletion to allowed, so each case sets only what
		// differs. For example, eItemStateWaitingConfirmation shows both action buttons and blocks
		// deletion, while eItemStateAgreeRefund keeps deletion allowed.
		holder.rightButton.setVisibility(View.GONE);
		holder.leftButton.setVisibility(View.GONE);
		showDeleteButton(holder);
		switch (state) {
		case eItemStateSuccess:
		case eItemStateFinished:
		case eItemStateComplete:
			holder.status.setText(R.string.item_state_complete);
			break;
		case eItemStateOpen:
			holder.status.setText(R.string.item_state_open);
			break;
		case eItemStateTBD:
			holder.status.setText(R.string.item_state_mybuying_payed);
			hideDeleteButton(holder);
			break;
		case eItemStateClosed:
			holder.status.setText(R.string.item_state_closed);
			break;
		case eItemStateRejcted:
			holder.status.setText(R.string.item_state_mybuying_rejected);
			break;
		case eItemStateOutdated:
			holder.status.setText(R.string.item_state_mybuying_out_of_date);
			break;
		case eItemStateWaitingConfirmation:
			holder.status.setText("等待您确认收货");
			holder.rightButton.setText("申请退款");
			holder.rightButton.setVisibility(View.VISIBLE);
			holder.leftButton.setText("确认收货");
			holder.leftButton.setVisibility(View.VISIBLE);
			hideDeleteButton(holder);
			break;
		case eItemStateAppliedForRefund:
			holder.status.setText("已申请退款，待卖家同意");
			hideDeleteButton(holder);
			break;
		case eItemStateAgreeRefund:
			holder.status.setText("退款成功");
			break;
		case eItemStateRejectRefund:
			holder.status.setText("卖家不同意退款，投诉中");
			hideDeleteButton(holder);
			break;
		case eItemStateExpireRefund:
			holder.status.setText("卖家未处理退款申请，投诉中");
			hideDeleteButton(holder);
			break;
		case eItemStateComplained:
			holder.status.setText("投诉处理中");
			hideDeleteButton(holder);
			break;
		}
	}

	private void showDeleteButton(MyBuyingViewHolder holder) {
		// onClick checks this selected state before calling confirmDelete, so the label and the
		// permission change together.
		holder.deleteButton.setSelected(true);
		holder.deleteButton.setText(deleteText);
	}

	private void hideDeleteButton(MyBuyingViewHolder holder) {
		holder.deleteButton.setSelected(false);
		holder.deleteButton.setText(cannotDeleteText);
	}

	private void bindLimitedState(MyBuyingViewHolder holder, ItemState state) {
		showDeleteButton(holder);
		holder.leftButton.setVisibility(View.GONE);
		holder.rightButton.setVisibility(View.GONE);
		// Deletion stays allowed and no action button appears in any state here; closed, rejected
		// and outdated keep the same texts as in bindStateStatus.
		switch (state) {
		case eItemStateSuccess:
		case eItemStateFinished:
		case eItemStateComplete:
		case eItemStateTBD:
		case eItemStateWaitingConfirmation:
		case eItemStateAppliedForRefund:
		case eItemStateAgreeRefund:
		case eItemStateRejectRefund:
		case eItemStateExpireRefund:
		case eItemStateComplained:
			holder.status.setText(R.string.item_state_complete);
			break;
		case eItemStateOpen:
			holder.status.setText(R.string.item_state_open);
			break;
		case eItemStateClosed:
			holder.status.setText(R.string.item_state_closed);
			break;
		case eItemStateRejcted:
			holder.status.setText(R.string.item_state_mybuying_rejected);
			break;
		case eItemStateOutdated:
			holder.status.setText(R.string.item_state_mybuying_out_of_date);
			break;
		}
	}

	/**
	 * A purchase counts as the user's own when the buyer uid equals UserSession.getUserId(). A
	 * null buyer or any exception counts as not own.
	 */
	private boolean isOwnPurchase(ItemBrief item) {
		try {
			if (item.itemBuyer != null)
				return item.itemBuyer.getUid().equals(
						UserSession.getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void setActionListener(ItemActionListener listener) {
		// Rows inflated before this call keep no lock layout link, while click handlers read this
		// field at the moment of the click.
		actionListener = listener;
	}
}
