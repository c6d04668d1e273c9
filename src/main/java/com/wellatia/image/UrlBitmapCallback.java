/*
 * Receives a fetched drawable, or null, together with the URL it was requested for.
 */
package com.wellatia.image;

import com.wellatia.widget.CountingBitmapDrawable;

/**
 * UrlBitmapCallback
 */
public interface UrlBitmapCallback {
    public void onBitmapLoaded(CountingBitmapDrawable bitmap, String url);
}
