/*
 * A web page activity that exposes a JavaScript bridge, so that a promotion page can ask the app
 * to share to QQ or WeChat, buy an item, take pictures or show messages. Methods that face the
 * bridge post runnables to handler, so the work runs on the looper that created the activity.
 * Share outcomes go back to the page as a javascript: URL that calls the stored success or failure
 * callback with a JSON string holding the result flag and share id. A broadcast receiver,
 * registered in onCreate and removed in onDestroy, listens for the WeChat send-finished action.
 */
package com.wellatia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.wellatia.buy.BuyActivity;
import com.wellatia.buy.BuyItemConfirmActivity;
import com.wellatia.camera.TakeMultiPictureActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.QQShareManager;
import com.wellatia.data.WeixinShareManager;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ItemDetailResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class PromotionWapPageActivity extends WapPageActivity {
    private final String LOG_TAG = "PromotionWapPage";
    private final String JS_INTERFACE_NAME = "XjyAppJS";
    private final String QQ_PLATFORM = "qq";
    private final String WEIXIN_PLATFORM = "weixin";
    private final String TIMELINE_PLATFORM = "timeline";

    /**
     * The share ids and callback names have package access so collaborators can set them before a
     * share; respondShareSuccess and respondShareFailure read them back.
     */
    String successShareId, failShareId;
    String successCallback, failCallback;
    private WebView webView2;
    private BroadcastReceiver sendReceiver;

    private QQShareManager shareHelper;
    ResultCallback itemLoadListener;
    private WeixinShareManager weixinShareHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reloadPage();
    }

    @Override
    protected void onDestroy() {
        unregisterShareReceiver();
        super.onDestroy();
    }

    private void reloadPage() {
        // Registers the receiver for the WeChat send-finished action; it must be paired with
        // unregisterShareReceiver, which onDestroy calls.
        sendReceiver = new PromotionShareReceiver(this);
        registerReceiver(sendReceiver, new IntentFilter("com.wellatia.send_weixin_finished"));
    }

    private void unregisterShareReceiver() {
        // The null check and reset make a second unregister a no-op instead of an
        // IllegalArgumentException from unregisterReceiver.
        if (sendReceiver != null) {
            unregisterReceiver(sendReceiver);
            sendReceiver = null;
        }
    }

    final void handleShareResult(int event) {
        // Event 0 sends the failure callback with result true, and events 1 and 2 send it with
        // result false; any other value sends nothing to the page.
        switch (event) {
            case 0:
                respondShareFailure(true);
                break;
            case 1:
            case 2:
                respondShareFailure(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // shareHelper exists only after uploadShare, so before any QQ share, results reach only
        // the base class.
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void configureWebView(WebView webView) {
        // Kept so later javascript: calls can be issued; methods that use webView2 do nothing
        // until this has run.
        webView2 = webView;
        webView2.addJavascriptInterface(new PromotionWapJsBridge(this), JS_INTERFACE_NAME);
    }

    @Override
    protected void onPageLoaded() {
        // When the base class has no title yet, the page is asked to pass document.title to the
        // bridge's setPageTitle.
        if (getPageTitle() == null) {
            if (webView2 != null) {
                webView2.loadUrl("javascript:" + JS_INTERFACE_NAME + ".setPageTitle(document.title);");
            }
        }
    }

    /**
     * Created while the activity is constructed, so posted runnables run on that thread's looper.
     */
    private Handler handler = new Handler();

    final void showShareDialog(String title, String content, String imgUrl, String pageUrl, String platform, String shareId, String callback) {
        handler.post(new PromotionShareRunnable(this, shareId, title, callback, content, imgUrl, pageUrl, platform));
    }

    final void postJsAction(String pushMessage, String callback) {
        // An empty message or a null callback drops the request silently.
        if (pushMessage != null && pushMessage.length() > 0 && callback != null) {
            handler.post(new PromotionChatRunnable(this, pushMessage, callback));
        }
    }

    final void scheduleReload() {
        handler.post(new PromotionRefreshRunnable(this));
    }

    final void openTakePicture() {
        Intent intent = new Intent(this, TakeMultiPictureActivity.class);
        startActivity(intent);
    }

    final void onTitleChanged(String title) {
        handler.post(new PromotionLoadRunnable(this, title));
    }

    final void openErhuoPage(String itemId) {
        // Without a network a toast is shown and no request is made.
        if (!AppUtils.isNetworkAvailable((Context) this)) {
            AppUtils.showNoNetworkToast((Context) this);
        } else {
            // Stored in itemLoadListener, so the activity holds a reference to the callback while
            // the request runs.
            itemLoadListener = new PromotionResultCallback(this);
            ApiRequests.sendItemDetailRequest(itemId, itemLoadListener);
        }
    }

    final void handleItemResult(ApiResponse result) {
        if (result != null && result.isSucceeded()) {
            // A successful result is cast to ItemDetailResponse, so a succeeded response of any
            // other type would throw here.
            ItemDetail item = ((ItemDetailResponse) result).getItem();
            if (item != null) {
                handleItemDetail(item);
            } else {
                Log.e(LOG_TAG, "获取到的ItemDetail为Null");
            }
        } else {
            showItemError(result);
        }
    }

    private void handleItemDetail(ItemDetail itemDetail) {
        routeItem(itemDetail);
    }

    private void routeItem(ItemDetail item) {
        // Items that need shipping go to BuyActivity and others to BuyItemConfirmActivity; the two
        // screens use different extra keys for the same three values.
        if (item.needShipping) {
            startBuyWithShipping(item);
        } else {
            startBuyConfirm(item);
        }
    }

    private void startBuyWithShipping(ItemDetail item) {
        Intent intent = new Intent(this, BuyActivity.class);
        intent.putExtra("name", item.itemName);
        intent.putExtra("price", item.itemPrice);
        intent.putExtra("item_id", item.itemId);
        startActivity(intent);
    }

    private void startBuyConfirm(ItemDetail item) {
        Intent intent = new Intent(this, BuyItemConfirmActivity.class);
        intent.putExtra("xjy_item_id", item.itemId);
        intent.putExtra("xjy_item_name", item.itemName);
        intent.putExtra("xjy_item_price", item.itemPrice);
        startActivity(intent);
    }

    private void showItemError(ApiResponse result) {
        // A null result means nothing came back, so a fixed network-problem message is shown
        // instead of a server message.
        if (result != null) {
            openPushPage(result.getMessage());
        } else {
            String unknown = "没有获取到数据，网络好像出问题了？";
            openPushPage(unknown);
        }
    }

    final void openPushPage(String message) {
        handler.post(new PromotionToastRunnable(this, message));
    }

    final void reloadPage2() {
        handler.post(new PromotionCacheRunnable(this));
    }

    final void respondShareSuccess(boolean available) {
        sendShareResult(available, successShareId, successCallback);
    }

    private void respondShareFailure(boolean available) {
        sendShareResult(available, failShareId, failCallback);
    }

    private void sendShareResult(boolean available, String shareId, String callback) {
        // For example, available true and shareId a1 give {"result":true,"shareId":"a1"}, which
        // becomes callback('{"result":true,"shareId":"a1"}').
        String json = buildShareResultJson(available, shareId);
        evaluateJs(json, callback);
    }

    private void evaluateJs(String json, String callback) {
        if (webView2 != null) {
            webView2.loadUrl("javascript:" + callback + "('" + json + "')");
        }
    }

    private String buildShareResultJson(boolean available, String shareId) {
        // Stays null if building the JSON throws, in which case evaluateJs embeds the text null
        // inside the quotes.
        String result = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", available);
            jsonObject.put("shareId", shareId);
            result = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    final void uploadShare(String title, String content, String imgUrl, String pageUrl) {
        if (!AppUtils.isNetworkAvailable((Context) this)) {
            AppUtils.showNoNetworkToast((Context) this);
        } else {
            if (shareHelper == null) {
                shareHelper = new QQShareManager(this);
            }
            shareHelper.shareToQQ(title, content, imgUrl, pageUrl, new PromotionQqListener(this));
        }
    }

    /**
     * Set before each WeChat share and passed as its last argument: true for a friend share, false
     * for the timeline.
     */
    private boolean shareToFriend = false;

    final void shareToFriend(String title, String content, String imgUrl, String pageUrl) {
        shareToFriend = true;
        if (weixinShareHelper == null) {
            weixinShareHelper = new WeixinShareManager(this);
        }
        weixinShareHelper.shareWebpageWithImageUrl(title, content, pageUrl, imgUrl, shareToFriend);
        // The analytics event is sent right after the share call, whatever its outcome.
        MobclickAgent.onEvent(this, "xjy_weixin_friend");
    }

    final void shareToTimeline(String title, String content, String imgUrl, String pageUrl) {
        shareToFriend = false;
        if (weixinShareHelper == null) {
            weixinShareHelper = new WeixinShareManager(this);
        }
        weixinShareHelper.shareWebpageWithImageUrl(title, content, pageUrl, imgUrl, shareToFriend);
        MobclickAgent.onEvent(this, "xjy_weixin_timeline");
    }
}
