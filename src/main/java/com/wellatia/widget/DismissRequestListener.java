/*
 * Callback that LoadingDialog invokes whenever the back key is pressed.
 */
package com.wellatia.widget;

public interface DismissRequestListener {
	public void onDismissRequested();
}
