package com.wellatia.activity;

/**
 * 进度回馈。
 * 
 */
public interface ProgressListener {
	/**
	 * 进度更新。
	 */
	void onProgress(int totalCount);

	/**
	 * 已结束。
	 */
	void onDone();
}
