/*
 * Second purchase step: it takes the item, address index and address from BuyActivity, fetches the
 * user's fund balance and then shows one of two payment fragments depending on whether the balance
 * covers the price. submitOrder pays the whole price from the fund balance. payWithBalance sends
 * the order with a payment provider and, on success, opens the payment page for the remaining
 * amount. Both paths start from the same request built in buildOrderParams. A result code of 3
 * from the payment page is passed back to BuyActivity.
 */
package com.wellatia.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.BuyItemRequest;
import com.wellatia.data.mode.BuyItemResponse;
import com.wellatia.data.mode.FundDetailResponse;
import com.wellatia.data.mode.ShippingAddress;
import com.wellatia.image.WebService;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.util.AppUtils;

public class BuyItemConfirmActivity extends XJYReturnHomeFragmentActivity{

    public final static String EXTRA_ITEM_ID = "xjy_item_id";
    public final static String EXTRA_ITEM_NAME = "xjy_item_name";
    public final static String EXTRA_ITEM_PRICE = "xjy_item_price";
    public final static String EXTRA_ADDRESS_INDEX = "xjy_address_index";
    private final static String TITLE_BUY = "购 买";
    private final static int REQUEST_PAY = 1;
    private String itemId;
    private String itemName;
    /**
     * Price in whole units, compared with the fetched balance to pick a payment fragment.
     */
    private int price = 0;
    private int addressIndex = 0;
    private ShippingAddress shippingAddress = null;
    /**
     * Available fund balance, 0 until onBalanceLoaded sets it.
     */
    private double fundBalance = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(UserSession.getSessionId() == null){
            finish();
            return;
        }

        readIntentExtras();
        setContentView(R.layout.buy_item_confirm);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setText(itemName);
        TextView tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPrice.setText("￥" + price);
        fetchBalance();
        bindBackButton();
        setTitle(TITLE_BUY);
        bindHomeButton();
    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        itemId = intent.getStringExtra(EXTRA_ITEM_ID);
        itemName = intent.getStringExtra(EXTRA_ITEM_NAME);
        price = intent.getIntExtra(EXTRA_ITEM_PRICE, 0);
        addressIndex = intent.getIntExtra(EXTRA_ADDRESS_INDEX, 0);
        // May be null; buildOrderParams then leaves the address out of the request.
        shippingAddress = (ShippingAddress) intent.getSerializableExtra("shipping_address");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 3 from the payment page means payment finished, so it is passed on to BuyActivity,
        // which also finishes on it.
        if(resultCode == 3 && requestCode == REQUEST_PAY){
            setResult(3);
            finish();
        }
    }

    private void fetchBalance(){
        showLoading();
        ApiRequests.sendUserOnlyRequest(new BuyItemResultCallback(this));
    }

    void onBalanceLoaded(ApiResponse response){
        // The response must be a FundDetailResponse; the cast fails otherwise.
        fundBalance = ((FundDetailResponse)response).getAvailable();
        showFundFragment();
    }

    private void showFundFragment(){
        Fragment fragment = null;
        // The int price is widened to double for the comparison: a balance of 120.0 against a
        // price of 100 picks the enough-fund fragment, while 30.0 picks the other one, which also
        // receives the balance.
        if(fundBalance >= price){
            BuyWithEnoughFundFragment f = BuyWithEnoughFundFragment.newInstance(price);
            f.setListener(new BuyItemPaymentListener(this));
            fragment = f;
        }
        else{
            BuyWithNotEnoughFundFragment f = 
                    BuyWithNotEnoughFundFragment.newInstance(price, fundBalance);
            f.setListener(new BuyItemFundListener(this));
            fragment = f;
        }
        FragmentManager manager = getSupportFragmentManager();
        // The fragment replaces whatever the container holds, including one restored after recreation.
        manager.beginTransaction().replace(R.id.content_container, fragment)
        .commitAllowingStateLoss();
    }

    /**
     * A null response is reported as no data; otherwise the server's message is shown.
     */
    void showResultError(ApiResponse response){
        if(response != null){
            AppUtils.showShortToast(this, response.getMessage());
        }
        else{
            AppUtils.showNoDataToast((Context) this);
        }
    }

    private BuyItemRequest buildOrderParams(){
        BuyItemRequest params = new BuyItemRequest();
        // The address index is always sent; the full address is added only when one was passed in.
        params.setAddressIndex(addressIndex);
        params.setItemId(itemId);
        params.setSessionId(UserSession.getSessionId());
        if(shippingAddress != null){
            params.setAddress(shippingAddress);
        }
        return params;
    }

    final void submitOrder(){
        BuyItemRequest params = buildOrderParams();
        // The whole price is charged to the fund balance, e.g. 100 becomes 100.0.
        params.setXjyFundAmount((double)price);
        showLoading();
        WebService.getInstance().request(params, new BuyItemPurchaseCallback(this));
    }

    @Override
    public void delayedCheck(){
        // The Handler binds to the calling thread's looper, so this must run on a thread that has
        // one, such as the main thread; the task runs 1200 ms later.
        new Handler().postDelayed(new BuyItemAutoFinishTask(this), 1200);
    }

    final void payWithBalance(boolean useFund, String provider){
        BuyItemRequest params = buildOrderParams();
        params.setPaymentProvider(provider);
        if(useFund){
            // With useFund the whole available balance is applied to the order and the provider
            // covers the rest; without it nothing is taken from the balance.
            params.setXjyFundAmount(fundBalance);
        }
        showLoading();
        WebService.getInstance().request(params
                , new BuyItemPayCallback(this, provider, useFund));
    }

    void handlePayResult(ApiResponse response
            , String paymentProvider, boolean useFund){
        if(response != null){
            if(response.isSucceeded()){
                // On success the response must be a BuyItemResponse, whose URL opens the payment
                // page.
                launchPayment(((BuyItemResponse)response).getUrl(), paymentProvider, useFund);
            }
            else{
                AppUtils.showShortToast(this, response.getMessage());
            }
        }
        else{
            AppUtils.showNoDataToast((Context) this);
        }
    }

    private void launchPayment(String url, String paymentProvider
            , boolean useFund){
        ActivityLauncher.startPaymentAlternate(this, url, paymentProvider
                , useFund ? price - fundBalance : (double)price
                , REQUEST_PAY);
    }
}
