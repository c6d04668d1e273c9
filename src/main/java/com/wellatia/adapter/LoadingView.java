/*
 * Adds result, message and progress-hiding callbacks to ErrorListener.
 */
package com.wellatia.adapter;

public interface LoadingView extends ErrorListener {

    public void showResult(boolean isSuccess, String message);

    public void showMessage(String message);

    public void hideProgress();
}
