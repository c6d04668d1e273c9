/*
 * Confirms a VIP membership purchase: the duration comes from an intent extra and the price from
 * VipInfo, and the screen loads the user's available fund balance before choosing a payment
 * fragment. A balance of at least the fee gets BuyWithEnoughFundFragment wired to
 * BuyVipPaymentListener; otherwise BuyWithNotEnoughFundFragment is wired to BuyVipFundListener.
 * Both listeners check the agreement icon, then call payWithFullFund or payWithFund. Their
 * callbacks either finish with result 3 or open the payment step under REQUEST_PAY, whose result 3
 * is passed on the same way.
 */
package com.wellatia.buy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.WapPageActivity;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.BuyMembershipResponse;
import com.wellatia.data.mode.FundDetailResponse;
import com.wellatia.data.mode.VipInfo;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.util.AppUtils;

public class BuyVipConfirmActivity extends XJYReturnHomeFragmentActivity
        implements View.OnClickListener {
    public static final String DUE_TIME_EXTRA = "xjy_vip_due_time";
    private static final int REQUEST_PAY = 1;
    private final String buyLabel = "购买";
    private String vipNameFormat = "\"二货\"会员（%s）";
    private View agreementIcon;
    /**
     * Available fund balance, set from the server in onBalanceLoaded; BuyVipFundListener reads it
     * as the fund portion when the user opts to use the fund.
     */
    double balance = 0;
    private int dueTime = 0;
    /**
     * Price for the chosen duration, set in onCreate; it is sent as the total with every purchase
     * request.
     */
    private int fee = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no session id the activity closes before setting a layout or sending any request.
        if (UserSession.getSessionId() == null) {
            finish();
            return;
        }

        // dueTime must be read before the name and fee are derived from it; a missing extra gives
        // 0.
        readDueTime();
        setContentView(R.layout.vip_buy_confirm);
        ((TextView) findViewById(R.id.tv_name)).setText(String.format(vipNameFormat,VipInfo.getVipDueTimeString(dueTime)));
        fee = VipInfo.getVipFee(dueTime);
        ((TextView) findViewById(R.id.tv_price)).setText("￥" + fee);
        agreementIcon = findViewById(R.id.iv_agree_vip_agreement);
        // A visible icon means the agreement is accepted, so the screen starts with it accepted.
        agreementIcon.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_vip_agreement).setOnClickListener(this);
        findViewById(R.id.ll_vip_agreement).setOnClickListener(this);
        // The payment fragment appears only after this balance request returns, in
        // onBalanceLoaded.
        loadBalance();
        bindBackButton();
        setTitle(buyLabel);
        bindHomeButton();

    }

    private void readDueTime() {
        Intent intent = getIntent();
        dueTime = intent.getIntExtra(DUE_TIME_EXTRA, 0);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_vip_agreement:
                toggleAgreement();
                break;
            case R.id.tv_vip_agreement:
                openAgreement();
                break;
        }
    }

    private void toggleAgreement() {
        if (agreementIcon.getVisibility() == View.VISIBLE) {
            agreementIcon.setVisibility(View.INVISIBLE);
        } else {
            agreementIcon.setVisibility(View.VISIBLE);
        }

    }

    private void openAgreement() {
        Intent intent = new Intent(this, WapPageActivity.class);
        intent.putExtra("xjy_key_title", "会员服务条款");
        intent.putExtra("xjy_key_url", "http://m.example/shop/vipagreement/?_app=shop");
        startActivity(intent);
    }

    private void showFundFragment() {
        Fragment fragment;
        // Example: a fee of 30 with a balance of 30 takes the enough branch; a balance of 29.5
        // falls to the not-enough fragment, which is given the balance so it can split the
        // payment.
        if (balance >= fee) {
            BuyWithEnoughFundFragment enoughFragment = BuyWithEnoughFundFragment.newInstance(fee);
            fragment = enoughFragment;
            enoughFragment.setListener(new BuyVipPaymentListener(this));
        } else {
            BuyWithNotEnoughFundFragment notEnoughFragment = BuyWithNotEnoughFundFragment.newInstance(fee, balance);
            fragment = notEnoughFragment;
            notEnoughFragment.setListener(new BuyVipFundListener(this));
        }

        // commitAllowingStateLoss lets this run from a network callback even after the activity
        // state has been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY) {
            // 3 is the success code, the same value PayActivity.finishPaySuccess sets; any other
            // code, a cancel included, goes to onPaymentFailed.
            if (resultCode == 3) {
                onReset();
            } else {
                onPaymentFailed();
            }
        }
    }


    protected void onReset() {
        setResult(3);
        finish();
    }


    protected void onPaymentFailed() {

    }

    private void loadBalance() {
        showLoading();
        ApiRequests.sendUserOnlyRequest(new BuyVipResultCallback(this));
    }

    void onBalanceLoaded(ApiResponse response) {
        // The cast assumes a successful balance response is a FundDetailResponse; any other type
        // throws ClassCastException.
        balance = ((FundDetailResponse)response).getAvailable();
        showFundFragment();
    }

    void handleLoadError(ApiResponse response) {
        if(response!=null){
            AppUtils.showShortToast(this,response.getMessage());
        }else{
            AppUtils.showNoDataToast(this);
        }
    }
    /**
     * The parameter fee is the fund portion and this.fee is the total. For example, a balance of
     * 12.5 with the fund chosen sends 30 and 12.5, and a fund portion of 0 means the whole price
     * goes to the given type.
     */
    final void payWithFund(double fee, final String payType) {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNoNetworkToast(this);
            return;
        }

        showLoading();
        ApiRequests.sendGeoTextRequest(
                this.fee, fee,payType, new BuyVipPayCallback(this,payType,fee));
    }
    void onOrderCreated(ApiResponse data,String payType,double fee){
        // A response of any other type is ignored without feedback; the callback has already
        // hidden the loading view.
        if(data instanceof BuyMembershipResponse){
            String url = ((BuyMembershipResponse)data).getUrl();
            if(url!=null){
                startPayment(url, payType, fee);
            }else{
                AppUtils.showShortToast(this,"数据错误，请重试~");
            }
        }
    }
    private void startPayment(
            final String url, final String payType, final double fundAmount) {
        // Only the part not covered by the fund goes to the payment step: a fee of 30 minus a fund
        // amount of 12.5 gives 17.5.
        ActivityLauncher.startPayment(this,url,payType,this.fee-fundAmount,REQUEST_PAY);
    }

    void handleBuyError(ApiResponse response) {
        if(response!=null){
            AppUtils.showShortToast(this,response.getMessage());
        }else{
            AppUtils.showNoDataToast(this);
        }
    }

    final void payWithFullFund() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNoNetworkToast(this);
            return;
        }

        showLoading();

        // The fund covers the whole fee, so the total and the fund portion are equal and no pay
        // type is sent.
        ApiRequests.sendGeoTextRequest(fee,fee,null, new BuyVipBalanceCallback(this));
    }
    final boolean isAgreementChecked() {
        return agreementIcon.getVisibility() == View.VISIBLE;
    }

    final void showAgreementRequired() {
        AppUtils.showShortToast(this,"同意《\"二货\"会员服务条款》后，才可进行下一步。");
    }

}
