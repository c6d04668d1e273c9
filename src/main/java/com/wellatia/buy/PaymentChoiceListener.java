/*
 * Callback for a payment pick: whether to apply the fund balance, plus the chosen type string.
 */
package com.wellatia.buy;

public interface PaymentChoiceListener {
    void onPaymentChosen(boolean fromFund, String paymentType);
}
