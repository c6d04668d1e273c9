/*
 * Receives the drawable a BitmapFetcher produced, or null when none was obtained.
 */
package com.wellatia.image;

import android.graphics.drawable.BitmapDrawable;

public interface BitmapCallback {
    public void onBitmapLoaded(BitmapDrawable bitmap);
}
