/*
 * Receives each adapted result as a boolean flag plus a message.
 */
package com.wellatia.data;

public interface ResultCallback {
	public void onResult(boolean finished, String message);
}
