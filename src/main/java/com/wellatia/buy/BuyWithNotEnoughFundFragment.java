/*
 * Payment panel shown when the fund balance is below the price. The user can apply the whole
 * balance and pay the rest by a third-party type, or skip the fund and pay the full price that
 * way. Tapping the fund row toggles the choice, and refreshState rewrites the amount text. Each
 * third-party tap reports the current choice and type through
 * PaymentChoiceListener.onPaymentChosen, leaving the order to the host.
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

public class BuyWithNotEnoughFundFragment extends Fragment implements View.OnClickListener {
    private View checkerView;
    private View useFundPanel;
    private TextView useFundText, useFundSelectedText, otherPayText;
    private PaymentChoiceListener listener;

    private int amount = 0;
    private double fundBalance = 0;
    /**
     * Starts true; when the balance is not positive the fund row is hidden and unclickable, so
     * this stays true in every reported choice.
     */
    private boolean fundSelected = true;
    private String remainingText;
    private String totalText;

    public static BuyWithNotEnoughFundFragment newInstance(int amount, double fundBalance) {
        BuyWithNotEnoughFundFragment fragment = new BuyWithNotEnoughFundFragment();
        fragment.amount = amount;
        fragment.fundBalance = fundBalance;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both amounts are formatted once. Example: an amount of 30 and a fundBalance of 12.5 give
        // remainingText for 17.5 and totalText for 30.
        remainingText = AppUtils.formatPrice(amount-fundBalance);
        totalText = AppUtils.formatPrice(amount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.buy_with_not_enough_fund_fragment, null);
        useFundPanel = rootView.findViewById(R.id.ll_use_fund);
        checkerView = rootView.findViewById(R.id.iv_checker);
        useFundText = (TextView) rootView.findViewById(R.id.tv_use_fund);
        useFundSelectedText = (TextView) rootView.findViewById(R.id.tv_use_fund_selected);
        // A zero or negative balance has nothing to apply, so the fund row is hidden and gets no
        // click listener.
        if (fundBalance <= 0) {
            useFundPanel.setVisibility(View.GONE);
        } else {
            useFundPanel.setOnClickListener(this);
            String text = "使用\"二货\"余额支付：" + AppUtils.formatPrice(fundBalance);
            useFundText.setText(text);
            useFundSelectedText.setText(text);

        }
        otherPayText = (TextView) rootView.findViewById(R.id.tv_pay_amount_other);
        rootView.findViewById(R.id.tv_pay_alipay).setOnClickListener(this);
        rootView.findViewById(R.id.tv_pay_tenpay).setOnClickListener(this);
        rootView.findViewById(R.id.tv_pay_unionpay).setOnClickListener(this);
        // Called only after otherPayText is bound, since every branch of refreshState writes to
        // it.
        refreshState();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Only these views are released; showFundSelected and showFundUnselected skip their work
        // while checkerView is null.
        checkerView = null;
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
            case R.id.tv_pay_alipay:
                if (listener != null) {
                    // Passes fundSelected so the host knows whether to take the balance first.
                    listener.onPaymentChosen(fundSelected, "alipay");
                }
                AnalyticsUtil.onEvent(getActivity(), "buy_with_alipay");
                break;
            case R.id.tv_pay_tenpay:
                if (listener != null) {
                    listener.onPaymentChosen(fundSelected, "tenpay");
                }
                AnalyticsUtil.onEvent(getActivity(), "buy_with_tenpay");
                break;
            case R.id.tv_pay_unionpay:
                if (listener != null) {
                    listener.onPaymentChosen(fundSelected, "unionpay");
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

    private void refreshState() {
        // With no usable balance, remainingText is used, which equals the full amount when the
        // balance is 0.
        if (fundBalance <= 0) {
            otherPayText.setText("使用以下方式支付：" + remainingText);
        } else if (fundSelected) {
            showFundSelected();
            otherPayText.setText("使用其他方式支付：" + remainingText);
        } else {
            showFundUnselected();
            otherPayText.setText("使用其他方式支付："+totalText );
        }
    }

    private void showFundSelected() {
        if (checkerView != null) {
            checkerView.setVisibility(View.VISIBLE);
            // setSelected drives the row's selected state, so its drawables can reflect the
            // choice.
            useFundPanel.setSelected(true);
            useFundText.setVisibility(View.GONE);
            useFundSelectedText.setVisibility(View.VISIBLE);
        }
    }

    private void showFundUnselected() {
        if (checkerView != null) {
            checkerView.setVisibility(View.GONE);
            useFundPanel.setSelected(false);
            useFundText.setVisibility(View.VISIBLE);
            useFundSelectedText.setVisibility(View.GONE);

        }
    }

    public void setListener(PaymentChoiceListener listener) {
        this.listener = listener;
    }
}
