/*
 * Single-method source of an ApiResponse, which DataLoadTask calls on a worker thread.
 */
package com.wellatia.image;

import com.wellatia.data.mode.ApiResponse;

public interface DataLoader {

	public ApiResponse loadData();
}
