/*
 * Callback for a selected or removed position, or a full reset.
 */
package com.wellatia.fragment;

public interface AccountInfoCallback {
    public void onItemSelected(int position);

    public void onItemRemoved(int position);

    public void onReset();
}
