/*
 * Shares the current item in response to the share dialog's choice, through the activity's
 * WeixinShareManager. The manager is created on first use and stored on the activity for later
 * shares. Choices 1 and 2 differ only in the final boolean passed to the share call, true for 1
 * and false for 2. The owner shares a second-hand card with the first large image and item URL,
 * while others share a bargain card that also carries the name and price. Any other value does
 * nothing.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.data.WeixinShareManager;
import com.wellatia.widget.ShareDialogListener;

class ShareChoiceHandler implements ShareDialogListener {

    final ItemDetailActivity activity;

    ShareChoiceHandler(ItemDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAction(int which) {
        switch (which){
            case 1:
                if(activity.weixinShareHelper == null){
                    activity.weixinShareHelper = new WeixinShareManager(activity);
                }
                if(activity.isOwner){
                    // itemDetail is dereferenced without a check, so the item must be loaded
                    // before the share dialog can act.
                    activity.weixinShareHelper.shareSecondHandToSession(activity.itemDetail.getFirstValidateLargeUrl(), activity.itemDetail.itemUrl, true);
                }else{
                    activity.weixinShareHelper.shareBargainToSession(activity.itemDetail.itemName, activity.itemDetail.itemPrice,
                            activity.itemDetail.getFirstValidateLargeUrl(), activity.itemDetail.itemUrl, true);
                }
                break;
            case 2:
                if(activity.weixinShareHelper == null){
                    activity.weixinShareHelper = new WeixinShareManager(activity);
                }
                if(activity.isOwner){
                    activity.weixinShareHelper.shareSecondHandToSession(activity.itemDetail.getFirstValidateLargeUrl(), activity.itemDetail.itemUrl, false);
                }else{
                    activity.weixinShareHelper.shareBargainToSession(activity.itemDetail.itemName, activity.itemDetail.itemPrice,
                            activity.itemDetail.getFirstValidateLargeUrl(), activity.itemDetail.itemUrl, false);
                }
                break;
            default:
                break;
        }
    }
}
