/*
 * Actions a tab can receive: confirm, retry and reset.
 */
package com.wellatia.fragment;

public interface TabActions {

    void onConfirm();

    void onRetry();

    void onReset();
}
