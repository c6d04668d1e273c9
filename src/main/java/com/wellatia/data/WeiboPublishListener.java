/*
 * Callbacks that WeiboPublisher makes around a post: a start first, then one result.
 */
package com.wellatia.data;

/**
 * Told when a Weibo post starts and whether it was published.
 */
public interface WeiboPublishListener {
	public void onPublishStart();

	public void onPublishResult(boolean success);
}
