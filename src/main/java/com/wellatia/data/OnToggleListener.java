/*
 * Receives ItemListFilter's isLocalEnough flag for each parsed result while the filter is not
 * editable.
 */
package com.wellatia.data;

public interface OnToggleListener {
    public void onToggled(boolean supportForAll);
}
