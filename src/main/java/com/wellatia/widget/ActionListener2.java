package com.wellatia.widget;

/**
 * Callback pair for a confirm choice and a cancel choice.
 */
public interface ActionListener2 {

	public void onConfirm();
	public void onCancel();
}
