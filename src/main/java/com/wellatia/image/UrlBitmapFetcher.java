package com.wellatia.image;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.wellatia.widget.CountingBitmapDrawable;

/**
 * Downloads image from the web asynchronously to the external cache (if any) or
 * memory and signals to a callback interface when downloading has been
 * finished. Reuses the image loader if possible.
 */
public class UrlBitmapFetcher {

    UrlBitmapCallback callback;

    boolean cancelled = false;

    /**
     * Bound to the looper of the constructing thread, which must have one. Results are posted
     * there.
     */
    Handler handler = new Handler();

    Resources resources = null;

    /**
     * Overwritten on every fetch call, so it holds the most recent URL.
     */
    String url;

    int screenWidth = 0;

    ImageCache imageCache;

    /*
     * Image loader
     */
    private ImageLoader imageLoader;

    public UrlBitmapFetcher(Context context) {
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
     * A null URL or a memory hit calls back synchronously; otherwise each call starts a new
     * thread.
     */
    public void fetch(String url) {
        this.url = url;

        if (url == null) {
            if (callback != null) {
                callback.onBitmapLoaded(null, this.url);
            }
        } else if (imageLoader != null && imageLoader.isCached(url)) {
            // Throws ClassCastException if a plain BitmapDrawable was cached under this URL. The
            // loaders in this package store CountingBitmapDrawable.
            CountingBitmapDrawable cached = (CountingBitmapDrawable)imageCache.getFromMemory(url);
            if (callback != null) {
                callback.onBitmapLoaded(cached, this.url);
            }
        } else {
            new UrlBitmapFetchThread(this, url).start();
        }
    }

    /**
     * Set callback interface, which gets signaled upon download complete.
     * @param callback
     */
    public void setCallback(UrlBitmapCallback callback) {
        this.callback = callback;
    }

}
