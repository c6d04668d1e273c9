/*
 * Payment panel shown when the fund balance covers the price. The fund option starts selected and
 * shows a confirm button; tapping the fund row toggles between that button and a panel of three
 * third-party payment buttons. Every tap goes to the PaymentOptionListener set by the host.
 * Confirm calls onFundPay and each third-party button calls onThirdPartyPay with its type string,
 * so the host decides what the order does.
 */
package com.wellatia.buy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.util.AppUtils;

public class BuyWithEnoughFundFragment extends Fragment
        implements View.OnClickListener {
    private View checkerView;
    private View rechargePanel;
    private View confirmPayView;
    private TextView useFundText;
    private TextView useFundSelectedText;
    private View useFundPanel;
    private PaymentOptionListener listener;

    /**
     * Price, set only through newInstance; both option texts show this full amount, since the fund
     * can cover all of it.
     */
    private int amount = 0;
    /**
     * true shows the confirm button and hides the third-party panel; see refreshState.
     */
    private boolean fundSelected = true;

    public static BuyWithEnoughFundFragment newInstance(int amount) {
        BuyWithEnoughFundFragment fragment = new BuyWithEnoughFundFragment();
        fragment.amount = amount;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View rootView = inflater.inflate(R.layout.buy_with_enough_fund_fragment, null);
        checkerView = rootView.findViewById(R.id.iv_checker);
        rechargePanel = rootView.findViewById(R.id.ll_buy_with_recharge_panel);
        confirmPayView = rootView.findViewById(R.id.tv_confirm_pay);
        confirmPayView.setOnClickListener(this);
        useFundText = (TextView) rootView.findViewById(R.id.tv_use_fund);
        String text = "使用\"二货\"余额支付：" + AppUtils.formatPrice(amount);
        useFundText.setText(text);
        useFundSelectedText = (TextView) rootView.findViewById(R.id.tv_use_fund_selected);
        useFundSelectedText.setText(text);
        ((TextView) rootView.findViewById(R.id.tv_pay_amount_other)).setText("使用其他方式支付：" + AppUtils.formatPrice(amount));
        useFundPanel = rootView.findViewById(R.id.ll_use_fund);
        useFundPanel.setOnClickListener(this);
        rootView.findViewById(R.id.tv_pay_alipay).setOnClickListener(this);
        rootView.findViewById(R.id.tv_pay_tenpay).setOnClickListener(this);
        rootView.findViewById(R.id.tv_pay_unionpay).setOnClickListener(this);
        // Applies the initial fundSelected state now that all views are bound; refreshState
        // dereferences every one of them.
        refreshState();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The views are released because the view hierarchy can be destroyed while the fragment
        // lives on; refreshState must not run again until onCreateView rebinds them.
        checkerView = null;
        rechargePanel = null;
        confirmPayView = null;
        useFundText = null;
        useFundSelectedText = null;
        useFundPanel = null;

        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_use_fund:
                toggleFundSelection();
                break;
            case R.id.tv_confirm_pay:
                // The listener may be unset; the tap then does nothing, but the analytics event
                // still fires.
                if (listener != null) {
                    listener.onFundPay();
                }
                AnalyticsUtil.onEvent(getActivity(), "buy_with_xjy_capital");
                break;
            case R.id.tv_pay_alipay:
                if (listener != null) {
                    listener.onThirdPartyPay("alipay");
                }
                break;
            case R.id.tv_pay_tenpay:
                if (listener != null) {
                    listener.onThirdPartyPay("tenpay");
                }
                break;
            case R.id.tv_pay_unionpay:
                if (listener != null) {
                    listener.onThirdPartyPay("unionpay");
                }
                break;
            default:
                break;
        }
    }

    private void toggleFundSelection() {
        fundSelected = !fundSelected;
        refreshState();
    }

    /**
     * Exactly one of the confirm button and the third-party panel is visible at a time.
     */
    private void refreshState() {
        if (fundSelected) {
            showFundSelected();
            rechargePanel.setVisibility(View.GONE);
            confirmPayView.setVisibility(View.VISIBLE);
        } else {
            showFundUnselected();
            rechargePanel.setVisibility(View.VISIBLE);
            confirmPayView.setVisibility(View.GONE);
        }
    }

    /**
     * The selected and unselected texts hold the same string, so the swap only changes which
     * styled view is shown.
     */
    private void showFundSelected() {
        checkerView.setVisibility(View.VISIBLE);
        useFundText.setVisibility(View.GONE);
        useFundSelectedText.setVisibility(View.VISIBLE);
    }

    private void showFundUnselected() {
        checkerView.setVisibility(View.GONE);
        useFundText.setVisibility(View.VISIBLE);
        useFundSelectedText.setVisibility(View.GONE);
    }

    /**
     * The host must call this before the user taps; with no listener, every payment button does
     * nothing.
     */
    public void setListener(PaymentOptionListener listener) {
        this.listener = listener;
    }



}
