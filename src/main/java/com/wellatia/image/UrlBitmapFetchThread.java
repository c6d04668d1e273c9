/*
 * Background thread behind UrlBitmapFetcher that loads one URL from the shared disk cache or,
 * failing that, from the network. Images more than 100 pixels wider than the screen are scaled to
 * screen width. The result is wrapped in a CountingBitmapDrawable, which is cached. A
 * LoadCompleteTask is then posted to the fetcher's Handler, even when the URL was null or no
 * bitmap was obtained. The fetcher's cancelled flag is checked only before the disk lookup and
 * before the download.
 */
package com.wellatia.image;

import android.graphics.Bitmap;

import com.wellatia.util.AppUtils;
import com.wellatia.widget.CountingBitmapDrawable;

/**
 * UrlBitmapFetchThread
 * 
 */
class UrlBitmapFetchThread extends Thread {

    /*
     * The bitmap fetcher instance
     */
    final UrlBitmapFetcher bitmapFetcher;

    String url = null;

    /**
     * Set before postResult and left null when nothing could be loaded.
     */
    CountingBitmapDrawable result;

    /**
     * Constructor.
     * @param bitmapFetcher
     * @param url
     */
    public UrlBitmapFetchThread(UrlBitmapFetcher bitmapFetcher,
            String url) {
        super();
        this.bitmapFetcher = bitmapFetcher;
        this.url = url;
    }

    @Override
    public void run() {
        Bitmap bmp = null;

        if (url == null) {
            postResult();
        } else {
            if (!bitmapFetcher.cancelled && bitmapFetcher.imageCache != null) {
                bmp = bitmapFetcher.imageCache.getFromDisk(url);
            }

            // A disk hit skips the download, and cancellation skips it too, leaving the result
            // null.
            if (!bitmapFetcher.cancelled && bmp == null) {
                bmp = AppUtils.downloadBitmap(url);
            }

            if (bmp != null) {
                if (bmp.getWidth() > bitmapFetcher.screenWidth + 100) {
                    bmp = scaleToWidth(bmp);
                }

                result = new CountingBitmapDrawable(bitmapFetcher.resources,
                        bmp);

                if (bitmapFetcher.imageCache != null) {
                    // If imageCache exists, cache the bitmap

                    bitmapFetcher.imageCache.put(url, result);
                }
            }

            postResult();
        }

    }

    private void postResult() {
        bitmapFetcher.handler.post(new LoadCompleteTask(this));
    }

    private Bitmap scaleToWidth(Bitmap bmp) {
        // For example, a 3000x2000 bitmap on a 1440-pixel-wide screen gives 2000*1440/3000 = 960,
        // so it becomes 1440x960.
        int targetHeight = bmp.getHeight() * bitmapFetcher.screenWidth / bmp.getWidth();
        Bitmap newBmp = Bitmap.createScaledBitmap(bmp,
                bitmapFetcher.screenWidth, targetHeight, false);

        /*
         * If the scaled bitmap is a new instance, the original bitmap can be
         * recycled
         */
        if (newBmp != bmp) {
            // Recycled only when a new bitmap was returned, because createScaledBitmap can return
            // the original unchanged.
            bmp.recycle();
        }

        return newBmp;
    }

}
