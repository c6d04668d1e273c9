/*
 * Implementers get one call on each change of the header between shown and hidden.
 */
package com.wellatia.widget;

/**
 * Callback pair for the header of a HideHeaderLinearLayout being shown and being hidden.
 */
public interface HeaderShowHideListener {

	public void onHeaderShown();
	public void onHeaderHidden();
}
