/*
 * Maps PaymentOptionListener onto BuyItemConfirmActivity: paying wholly from the fund submits the
 * order, and a third-party type calls payWithBalance with the fund unused.
 */
package com.wellatia.buy;

class BuyItemPaymentListener implements PaymentOptionListener {
    final BuyItemConfirmActivity activity;

    BuyItemPaymentListener(BuyItemConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFundPay() {
        activity.submitOrder();
    }

    @Override
    public void onThirdPartyPay(String type) {
        activity.payWithBalance(false, type);
    }
}
