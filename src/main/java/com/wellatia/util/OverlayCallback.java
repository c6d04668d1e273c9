/*
 * Callback run after the user taps away an overlay and its shown flag has been saved.
 */
package com.wellatia.util;

public interface OverlayCallback {

    void onDismiss();
}
