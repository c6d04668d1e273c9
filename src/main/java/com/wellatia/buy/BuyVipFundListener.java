/*
 * Turns the not-enough-fund fragment's choice into a VIP order. With the agreement accepted, it
 * pays the whole balance from the fund when the fund is chosen, or 0 otherwise, with the chosen
 * type. Without the agreement, only a prompt is shown.
 */
package com.wellatia.buy;

class BuyVipFundListener implements PaymentChoiceListener {
    final BuyVipConfirmActivity activity;

    BuyVipFundListener(BuyVipConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaymentChosen(boolean useFund, String paymentType) {
        if (activity.isAgreementChecked()) {
            if (useFund) {
                activity.payWithFund(activity.balance, paymentType);
            } else {
                activity.payWithFund(0, paymentType);
            }
        } else {
            activity.showAgreementRequired();
        }
    }
}
