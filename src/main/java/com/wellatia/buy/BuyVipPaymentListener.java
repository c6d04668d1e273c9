/*
 * Handles the enough-fund fragment's buttons for a VIP purchase. Every action first requires the
 * agreement; fund payment charges the whole fee to the fund, and a third-party type orders with a
 * fund portion of 0.
 */
package com.wellatia.buy;

class BuyVipPaymentListener implements PaymentOptionListener {
    final BuyVipConfirmActivity activity;

    BuyVipPaymentListener(BuyVipConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFundPay() {
        if (activity.isAgreementChecked()) {
            activity.payWithFullFund();
        } else {
            activity.showAgreementRequired();
        }
    }

    @Override
    public void onThirdPartyPay(String type) {
        if (activity.isAgreementChecked()) {
            activity.payWithFund(0, type);
        } else {
            activity.showAgreementRequired();
        }
    }
}
