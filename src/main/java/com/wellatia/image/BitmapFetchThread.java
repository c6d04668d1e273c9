/*
 * Background thread behind BitmapFetcher that obtains one image. It tries the shared disk cache
 * first and downloads the image only if that misses. An image that is too wide is scaled to screen
 * width and wrapped in a CountingBitmapDrawable, which is stored in the cache. The thread then
 * posts a BitmapDeliverTask to the fetcher's Handler, even when no bitmap was found, so the
 * callback also receives null. The fetcher's cancelled flag is checked before the disk lookup and
 * before the download.
 */
package com.wellatia.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.wellatia.util.AppUtils;
import com.wellatia.widget.CountingBitmapDrawable;

class BitmapFetchThread extends Thread {

    /*
     * The bitmap fetcher instance
     */
    final BitmapFetcher bitmapFetcher;

    private String url = null;

    /**
     * Written on this thread before postResult and read by BitmapDeliverTask on the handler's
     * thread; stays null when nothing could be loaded.
     */
    BitmapDrawable result;

    /**
     * Constructor.
     * @param bitmapFetcher
     * @param url
     */
    public BitmapFetchThread(BitmapFetcher bitmapFetcher, String url) {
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

            if (!bitmapFetcher.cancelled && bmp == null) {
                bmp = AppUtils.downloadBitmap(url);
            }

            if (bmp != null) {
                // Only images more than 100 pixels wider than the screen are scaled, so slightly
                // wider ones are kept as they are.
                if (bmp.getWidth() > bitmapFetcher.screenWidth + 100) {
                    bmp = scaleToWidth(bmp);
                }

                result = new CountingBitmapDrawable(bitmapFetcher.resources,
                        bmp);

                // If imageCache exists, cache the bitmap
                if (bitmapFetcher.imageCache != null) {
                    bitmapFetcher.imageCache.put(url, result);
                }
            }

            postResult();
        }

    }

    private void postResult() {
        bitmapFetcher.handler.post(new BitmapDeliverTask(this));
    }

    private Bitmap scaleToWidth(Bitmap bmp) {
        // Multiplying before dividing keeps the aspect ratio in integer math; for example, a
        // 2000x1000 bitmap on a 1080-pixel-wide screen becomes 1080x540.
        int targetHeight = bmp.getHeight() * bitmapFetcher.screenWidth / bmp.getWidth();
        Bitmap newBmp = Bitmap.createScaledBitmap(bmp,
                bitmapFetcher.screenWidth, targetHeight, false);

        /*
         * If the scaled bitmap is a new instance, the original bitmap can be
         * recycled
         */
        if (newBmp != bmp) {
            // The original is recycled only when createScaledBitmap returned a different object,
            // since it can return the same bitmap when no scaling is needed.
            bmp.recycle();
        }

        return newBmp;
    }

}
