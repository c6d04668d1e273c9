/*
 * Callback with a single method telling the listener that its data changed.
 */
package com.wellatia.fragment;

public interface RefreshCallback {
    public void notifyChanged();
}
