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
			owner.onRequestFinished(false, "获取数据失败，网络好像出问题了？");
			return;
		}

		// The list changed during the request, so nothing is removed. The call finishes as success
		// with a null message.
		if (!owner.isSameItemAt(position, item)) {
			// 数据已经不是删除时的position
			owner.onRequestFinished(true, null);
			return;
		}

		if (result.isSucceeded()) {
			/* 删除成功后操作 */
			owner.removeItem(position);
			owner.refreshData();
			owner.onRequestFinished(true, "删除交易成功~");
		} else {
			owner.onRequestFinished(false, result.getMessage());
		}
	}
}
