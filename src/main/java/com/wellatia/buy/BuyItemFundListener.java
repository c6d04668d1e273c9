/*
 * Adapts PaymentChoiceListener to BuyItemConfirmActivity by passing the fund choice and payment
 * type straight to payWithBalance, unchanged.
 */
package com.wellatia.buy;

class BuyItemFundListener implements PaymentChoiceListener {
    final BuyItemConfirmActivity activity;

    BuyItemFundListener(BuyItemConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaymentChosen(boolean useFund, String paymentType) {
        activity.payWithBalance(useFund, paymentType);
    }
}
