/*
 * A single callback with no arguments; no result is passed.
 */
package com.wellatia.data;

/**
 * Told when a third-party account was signed in or bound.
 */
public interface BindListener {
	public void onBind();
}
