/*
 * Provides item actions shared by list adapters. Each action reads the ItemBrief at a position,
 * sends an ApiRequests call and passes a callback holding both the position and that item, so the
 * reply can be checked against the right row. Deletion first goes through a confirmation dialog
 * whose right button calls deleteItem.
 */
package com.wellatia.adapter;

import android.content.Context;

import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.util.LocationManager;
import com.wellatia.widget.ConfirmActionDialog;

/**
 * Item列表的共同操作
 * 
 * 
 */
public abstract class ItemListBaseAdapter extends
		BaseListAdapter {

	/** 确认是否删除 */
	protected void confirmDelete(int position, Context context) {
		ConfirmActionDialog.showDeleteTradeDialog(context,
				new DeleteDialogListener(this, position));
	}

	/**
	 * 删除列表中的数据
	 * 
	 * @param position
	 */
	protected void deleteItem(int position) {
		// Without a session id the delete is dropped silently, while likeItem shows a message in
		// the same case.
		if (UserSession.getSessionId() == null) {
			return;
		}

		final ItemBrief item = (ItemBrief) getItem(position);
		if (item == null) {
			return;
		}

		hideLoading();

		ApiRequests.sendNamedUserRequest(item.itemId, new DeleteResultCallback(
				this, position, item));
	}

	/**
	 * Called by the delete callback after a row is removed, so emptying the list reaches
	 * notifyEmpty before the redraw.
	 */
	protected void refreshData() {
		if (getCount() == 0) {
			notifyEmpty();
			notifyDataSetChanged();
		} else {
			notifyDataSetChanged();
		}
	}

	protected void likeItem(int position) {

		if (UserSession.getSessionId() == null) {
			showMessage("登录之后才能推荐~");
			return;
		}

		ItemBrief item = (ItemBrief) getItem(position);
		// Items already marked as liked are skipped, so repeated taps send no second request.
		if (item == null || item.itemLiked) {
			return;
		}

		hideLoading();

		ApiRequests.sendLikeItemPayloadRequest(item.itemId, new ItemLikeCallback(this,
				position, item));
	}

	/**
	 * 重新拉取指定位置的Item
	 * 
	 * @param position
	 */
	protected void fetchDetail(final int position) {

		hideLoading();
		final ItemBrief item = (ItemBrief) getItem(position);
		ApiRequests.sendCallbackGeoRequest(item.itemId,
				LocationManager.getLongitude(),
				LocationManager.getLatitude(), new ItemRefreshCallback(this,
						position, item));
	}

	protected void setFavorite(int position, boolean favorite) {
		hideLoading();
		final ItemBrief item = (ItemBrief) getItem(position);
		ApiRequests.sendCallbackFlagRequest(item.itemId, favorite,
				new ItemOperationCallback(this, position, item));
	}

	/**
	 * 举报指定位置的Item
	 * 
	 * @param position
	 * @param item
	 */
	protected void reportItem(final int position, ItemBrief item) {

		// 显示加载进度条
		hideLoading();

		ApiRequests.sendItemDetailRequest(
				item.itemId,
				new ItemDetailCallback(this, position, item));
	}

	/**
	 * 子类可以实现该方法，决定如何处理拉取完成的数据
	 * 
	 * @param position
	 * @param detail
	 */
	protected void onDetailLoaded(ItemBrief position, ItemDetail detail) {
	}

	protected void notifyDataChanged() {
		notifyDataSetChanged();
	}

	/**
	 * Checks that the item at position still has target's id, so a late reply does not touch a row
	 * that now holds another item; positions at or past getCount and null items give false.
	 */
	boolean isSameItemAt(int position, ItemBrief target) {
		if (position >= getCount()) {
			return false;
		}

		Object item = getItem(position);
		return item == null ? false : (((ItemBrief) item).itemId
				.equals(target.itemId));
	}
}
