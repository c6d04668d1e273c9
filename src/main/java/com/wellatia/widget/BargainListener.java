/*
 * Callbacks a BargainDialog uses for price submission and for closing.
 */
package com.wellatia.widget;

public interface BargainListener {
    void onPriceSubmit();
    void onDismissed();
}
