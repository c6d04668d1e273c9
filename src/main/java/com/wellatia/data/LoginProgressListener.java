/*
 * A pair of callbacks that brackets the server openAuth request of a sign-in.
 */
package com.wellatia.data;

/**
 * Told when a sign-in starts talking to the server and when it ends, whatever the outcome.
 */
public interface LoginProgressListener {
	public void onStart();

	public void onEnd();
}
