/*
 * Runs the external payment step in a WebView. The URL, pay type, amount and goods type come from
 * intent extras, and PayWebViewClient plus a PayJsBridge exposed to page scripts are given this
 * activity to report back. The "unionpay" type hides the back view, binds only the home button and
 * answers back presses with a hint; other types keep back and hide home. finishPaySuccess returns
 * result code 3 to the caller and finishes.
 */
package com.wellatia.buy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.wellatia.R;
import com.wellatia.activity.WapPageActivity;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.data.AnalyticsUtil;
import com.umeng.analytics.MobclickAgent;

public class PayActivity extends XJYReturnHomeFragmentActivity {
    public static final String URL_EXTRA = "xjy_url";
    public static final String TYPE_EXTRA = "xjy_type";
    public static final String AMOUNT_EXTRA = "xjy_amount";
    public static final String GOODS_TYPE_EXTRA = "xjy_goods_type";
    public static final int GOODS_TYPE_NORMAL = 0;
    public static final int GOODS_TYPE_VIP = 1;
    private final int PAY_STATE_IDLE = 0;
    private final int PAY_STATE_DONE = 1;
    private static final String TAG = "PayActivity";
    private static final String JS_BRIDGE_NAME = "inject_js";
    private static final String APP_KEY = "shopapp";
    private static final String SUCCESS_FLAG = "success_+++_xjy";
    /**
     * Defaults to GOODS_TYPE_NORMAL when the extra is absent; only normal goods log the
     * pay-success event.
     */
    private int goodsType = GOODS_TYPE_NORMAL;
    WebView webView;
    /**
     * Pending delayed task posted by hideLoading, kept so showLoading and onDestroy can cancel it.
     */
    private PayFinishTask timeoutTask;
    private String payType;
    private Handler handler = new Handler();
    private static final String PAY_TITLE = "支付";

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay);

        Intent intent = getIntent();
        String url = intent.getStringExtra(URL_EXTRA);
        logMessage("Url: " + url);
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new PayWebViewClient(this));
        // Scripts in the loaded page reach PayJsBridge under the name inject_js; JavaScript is
        // enabled just below, before the page loads.
        webView.addJavascriptInterface(new PayJsBridge(this), JS_BRIDGE_NAME);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webView.loadUrl(url);

        intent = getIntent();
        goodsType = intent.getIntExtra(GOODS_TYPE_EXTRA, GOODS_TYPE_NORMAL);
        payType = intent.getStringExtra(TYPE_EXTRA);
        double amount = intent.getDoubleExtra(AMOUNT_EXTRA, 0);
        View paymentHintFrame = findViewById(R.id.ll_pay_hint);
        // The hint and help link show only for the "alipay" type at 500 or more: 500 shows them,
        // while 499.99, or an absent amount read as 0, hides them.
        if (isAlipay() && amount >= 500) {
            paymentHintFrame.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_view_detail).setOnClickListener(new PayHelpClickListener(this));
        } else {
            paymentHintFrame.setVisibility(View.GONE);
        }

        setTitle(PAY_TITLE);
        // This branch hides the back view and binds home, the opposite of other types, which bind
        // back and hide home.
        if (isUnionpay()) {
            onReset();
            bindHomeButton();
        } else {
            bindBackButton();
            hideReturnHomeButton();
        }
    }

    private void onReset() {
        findViewById(R.id.tv_back).setVisibility(View.INVISIBLE);
    }

    private void hideReturnHomeButton() {
        findViewById(R.id.tv_return_home).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // In this flow back is blocked, and a toast tells the user which button to use instead.
        if (isUnionpay()) {
            showLongToast("支付成功请点击“返回商户”按钮，支付失败请回“首页”。");
        } else {
            super.onBackPressed();
        }
    }

    private boolean isAlipay() {
        return payType != null && payType.equals("alipay");
    }

    private boolean isUnionpay() {
        return payType != null && payType.equals("unionpay");
    }

    final void openHelpPage() {
        Intent intent = new Intent(this, WapPageActivity.class);
        intent.putExtra("xjy_key_url", "http://m.example/shop/apphelp//index.html#pay");
        intent.putExtra("xjy_key_title", "玩转Q&A");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is stopped and destroyed so it is released together with the activity.
        webView.stopLoading();
        webView.destroy();

        // Removing the pending task keeps it from running against a destroyed activity.
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    private void logMessage(String message) {
    }

    @Override
    public void showLoading() {
        // A new loading phase cancels any delayed task still waiting from the last hideLoading.
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        // Does not hide immediately; instead it posts a PayFinishTask to run after 1000 ms and
        // keeps it in timeoutTask.
        timeoutTask = new PayFinishTask(this);
        handler.postDelayed(timeoutTask, 1000);
    }

    final void finishPaySuccess() {
        // The event index is 0 for the "alipay" type and 1 for any other type.
        if (goodsType == GOODS_TYPE_NORMAL) {
            AnalyticsUtil.onEventWithIndex(
                    this, "buy_item_pay_success", isAlipay() ? 0 : 1);
        }
        setResult(3);
        finish();
    }

    // Runs the base implementation, bypassing the delayed override above.
    void hideLoadingNow() {
        super.hideLoading();
    }
}
