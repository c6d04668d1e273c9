/*
 * Handles the reply to agreeing a refund for the row at a fixed position. Success shows a
 * confirmation and calls owner.openItemAt with that position. Any other reply, null included, goes
 * to owner.onReloadItemResult.
 */
package com.wellatia.adapter;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class RefundAgreeCallback implements ResultCallback {

    final MySellingAdapter owner;
    final int position;

    RefundAgreeCallback(MySellingAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (null != response && response.isSucceeded()) {
            owner.showResult(true, "已同意退款~");
            owner.openItemAt(this.position);
        } else {
            owner.onReloadItemResult(response);
        }
    }
}
