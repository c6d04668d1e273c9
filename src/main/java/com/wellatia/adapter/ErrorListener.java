/*
 * Callbacks for a failure with a code and message, and for completion.
 */
package com.wellatia.adapter;

public interface ErrorListener {
    public void onError(int errorCode, String errorMessage);

    public void onComplete();
}
