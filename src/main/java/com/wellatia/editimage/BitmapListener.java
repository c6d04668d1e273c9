/*
 * Callback that receives a finished Bitmap, such as a focus result.
 */
package com.wellatia.editimage;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onBitmapReady(Bitmap bitmap);
}
