package com.wellatia.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

/**
 * Downloads image from the web asynchronously to the external cache (if any) or
 * memory and signals to a callback interface when downloading has been
 * finished. Reuses the image loader if possible.
 */
public class BitmapFetcher {

    BitmapCallback callback;

    boolean cancelled = false;

    /**
     * Bound to the looper of the constructing thread, so it must be built on a thread with a
     * Looper. Results are delivered on that thread.
     */
    Handler handler = new Handler();

    Resources resources = null;

    int screenWidth = 0;

    ImageCache imageCache;

    /*
     * Image loader
     */
    private ImageLoader imageLoader;

    /**
     * Constructor.
     */
    public BitmapFetcher(Context context) {
        resources = context.getResources();
        screenWidth = resources.getDisplayMetrics().widthPixels;

        // Get the default instance of image loader
        imageLoader = ImageLoader.getDefaultInstance();
        if (imageLoader != null) {
            imageCache = imageLoader.getImageCache();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Initiates image loading operation.
     * @param imageUrl
     */
    public void fetch(final String imageUrl) {
        if (imageUrl == null) {
            if (callback != null) {
                callback.onBitmapLoaded(null);
            }
        } else if (imageLoader != null && imageLoader.isCached(imageUrl)) {
            // isCached and this lookup are separate, so an eviction in between can yield null.
            BitmapDrawable cached = imageCache.getFromMemory(imageUrl);
            if (callback != null) {
                callback.onBitmapLoaded(cached);
            }
        } else {
            new BitmapFetchThread(this, imageUrl).start();
        }
    }

    /**
     * Set callback interface, which gets signaled upon download complete.
     * @param callback
     */
    public void setCallback(BitmapCallback callback) {
        this.callback = callback;
    }

}
