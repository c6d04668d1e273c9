/*
 * Single-method listener that is handed an ApiResponse when called.
 */
package com.wellatia.image;

import com.wellatia.data.mode.ApiResponse;

public interface ResultCallback {
    void onResult(ApiResponse response);
}
