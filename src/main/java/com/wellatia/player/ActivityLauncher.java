/*
 * Static helpers that build intents for other screens and start them, keeping the extra keys for
 * item ids, return-data flags and payment parameters in one place. Item detail intents built
 * through buildItemDetailIntent also carry the pending page mode from ReturnDataState, which is
 * used up as each such intent is built. Payment launches go through startActivityForResult so the
 * caller's onActivityResult receives the payment outcome under its own request code.
 */
package com.wellatia.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.wellatia.activity.PromotionWapPageActivity;
import com.wellatia.activity.itemdetail.ItemDetailActivity;
import com.wellatia.activity.itemdetail.ItemDetailBargainActivity;
import com.wellatia.activity.itemdetail.ItemDetailBuyActivity;
import com.wellatia.activity.itemdetail.ItemDetailNewActivity;
import com.wellatia.activity.itemdetail.ItemDetailNoChatActivity;
import com.wellatia.buy.PayActivity;
import com.wellatia.camera.TakeMultiPictureActivity;
import com.wellatia.login.LoginActivity;

public class ActivityLauncher {
    public static void openPromotionWap(Context context, String url, String title) {
        Intent intent = new Intent(context, PromotionWapPageActivity.class);
        // The target screen reads its title and URL from these keys.
        intent.putExtra("xjy_key_title", title);
        intent.putExtra("xjy_key_url", url);
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void sendReturnHomeBroadcast(Context context) {
        // Implicit broadcast with no target component; any receiver registered for this action
        // gets it.
        context.sendBroadcast(new Intent("com.wellatia.return_home"));
    }

    public static void openItemDetail(String itemId, Context context) {
        openItemDetailWithReturn(itemId, context, false);
    }

    public static void openItemDetailWithReturn(String itemId, Context context, boolean returnData) {
        Intent intent = buildItemDetailIntent(itemId, context, returnData);
        context.startActivity(intent);
    }

    public static void openItemDetailForResult(String itemId, Fragment fragment, boolean returnData, int code) {
        // The fragment's activity serves as the context, but the fragment starts the activity, so
        // the fragment's own onActivityResult gets the result under code.
        Intent intent = buildItemDetailIntent(itemId, fragment.getActivity(), returnData);
        fragment.startActivityForResult(intent, code);
    }

    public static Intent buildItemDetailIntent(String itemId, Context context, boolean returnData) {
        Intent intent = new Intent(context, ItemDetailActivity.class);
        putItemId(intent, itemId);
        intent.putExtra("xjy_need_return_data", returnData);
        // Uses up the pending mode set through ReturnDataState, so a mode applies only to the next
        // detail intent built after it was set.
        ReturnDataState.applyMode(intent);
        return intent;
    }

    public static void openMultiPictureCamera(Context context) {
        // A null context is ignored instead of failing.
        if (context != null) {
            Intent intent = new Intent(context, TakeMultiPictureActivity.class);
            context.startActivity(intent);
        }
    }

    public static void openBuyItemDetail(String itemId, Context context) {
        Intent i = new Intent(context, ItemDetailBuyActivity.class);
        putItemId(i, itemId);
        context.startActivity(i);
    }

    public static void openNoChatItemDetail(String itemId, Context context) {
        Intent intent = new Intent(context, ItemDetailNoChatActivity.class);
        putItemId(intent, itemId);
        context.startActivity(intent);
    }

    public static void openNewItemDetail(String itemId, Context context) {
        Intent i = new Intent(context, ItemDetailNewActivity.class);
        putItemId(i, itemId);
        context.startActivity(i);
    }

    public static void openBargainDetail(String itemId, String msgId, Context context) {
        Intent intent = new Intent(context, ItemDetailBargainActivity.class);
        putItemId(intent, itemId);
        intent.putExtra("msg_id", msgId);
        context.startActivity(intent);
    }

    private static void putItemId(Intent intent, String itemId) {
        // Key shared by the detail intents built here for the item id.
        intent.putExtra("xjy_item_id", itemId);
    }

    public static void startPayment(Activity activity, String url, String payProvider, double amount, int requestCode) {
        // Passes 1 as the goods type extra; startPaymentAlternate passes 0.
        startPaymentForResult(activity, url, payProvider, amount, 1, requestCode);
    }

    public static void startPaymentAlternate(Activity activity, String url, String payProvider, double amount, int requestCode) {
        startPaymentForResult(activity, url, payProvider, amount, 0, requestCode);
    }

    private static void startPaymentForResult(Activity activity, String url, String payProvider, double amount, int paymentType, int requestCode) {
        Intent intent = buildPaymentIntent(activity, url, payProvider, amount, paymentType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * stockType is stored under the goods type key, next to the URL, the provider and the amount
     * as a double.
     */
    private static Intent buildPaymentIntent(Context context, String url, String payProvider, double amount, int stockType) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("xjy_url", url);
        intent.putExtra("xjy_type", payProvider);
        intent.putExtra("xjy_amount", amount);
        intent.putExtra("xjy_goods_type", stockType);
        return intent;
    }
}
