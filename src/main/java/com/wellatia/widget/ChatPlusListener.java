/*
 * Callbacks for ChatPlusDialog's three actions, each called just before it cancels.
 */
package com.wellatia.widget;

public interface ChatPlusListener {

	public void onCamera();
	public void onPhoto();
	public void onPlace();
}
