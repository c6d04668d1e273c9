/*
 * Handles the server reply to a delete: a null reply reports a network failure, a list that has
 * changed only reports success, and otherwise the row is removed or the server's message is shown.
 */
package com.wellatia.adapter;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.image.ResultCallback;

class DeleteResultCallback implements ResultCallback {

	final ItemListBaseAdapter owner;
	final int position;
	final ItemBrief item;

	DeleteResultCallback(ItemListBaseAdapter adapter, int position,
			ItemBrief item) {

		this.owner = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onResult(ApiResponse result) {

		if (result == null) {
			owner.notifyResult(false, "获取数据失败，网络好像出问题了？");
			return;
		}

		if (!owner.isSameItemAt(position, item)) {
			// 数据已经不是删除时的position
			owner.notifyResult(true, null);
			return;
		}

		if (result.isSucceeded()) {
			/* 删除成功后操作 */
			owner.removeItem(position);
			// Runs after removeItem so the count it checks is already reduced; deleting the only
			// item leads to notifyEmpty.
			owner.refreshData();
			owner.notifyResult(true, "删除交易成功~");
		} else {
			owner.notifyResult(false, result.getMessage());
		}
	}
}
