/*
 * A one-method callback that the login helpers use to pass on the text that ends a sign-in.
 */
package com.wellatia.data;

/**
 * Receives the message a sign-in ends with when it did not succeed.
 */
public interface LoginMessageListener {
	public void onMessage(String message);
}
