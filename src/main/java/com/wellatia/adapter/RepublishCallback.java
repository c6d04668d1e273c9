/*
 * Handles the reply to republishing one MySellingItem. Success flags the item as duplicated,
 * refreshes the owner's list and tells the owner's action listener, if there is one. A failure
 * that carries the trade-limit message opens the VIP trade-limit dialog instead of showing text.
 * Other failures show the server's message, and a null reply shows a network warning.
 */
package com.wellatia.adapter;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.MySellingItem;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.VipPromptHelper;

class RepublishCallback implements ResultCallback {

    final MySellingAdapter owner;
    final MySellingItem item;

    RepublishCallback(MySellingAdapter owner, MySellingItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (null != response && response.isSucceeded()) {
            owner.showResult(true, "重新发布成功~");
            item.isDuplicated = true;
            owner.notifyDataSetChanged();
            if (owner.actionListener != null) {// 提醒dataChanged
                owner.actionListener.onDataChanged();
            }
        } else if (null != response) {

            String message = response.getMessage();
            // The message is matched by exact text, so any other wording takes the generic branch.
            if (null != message && message.equals("你已经到了发布交易的上限")) {
                owner.showResult(false, null);
                VipPromptHelper.showTradeLimitDialog(owner.context);
            } else {
                owner.showResult(false, response.getMessage());
            }

        } else {
            owner.showResult(false, "没有获取到数据，网络好像出问题了？");
        }
    }
}
