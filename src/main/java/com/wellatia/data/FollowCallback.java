/*
 * onFollowStarted fires only when a request is actually sent.
 */
package com.wellatia.data;

/**
 * Told when following the app's Weibo account starts and how it ended.
 */
public interface FollowCallback {
	public void onFollowStarted();

	public void onFollowResult(boolean result, String message);
}
