/*
 * Callback reporting a changed count and the message for a share success or failure.
 */
package com.wellatia.fragment;

public interface ShareCallback {

    public void onCountChanged(int counts);

    public void onShareSuccess(String message);

    public void onShareFailed(String message);
}
