/*
 * Callback for the two paths: pay wholly from the fund, or pay by a named third-party type.
 */
package com.wellatia.buy;

public interface PaymentOptionListener {
    void onFundPay();

    void onThirdPartyPay(String type);
}
