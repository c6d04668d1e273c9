/*
 * Runnable on ImageLoader's pool that loads one URL for one ImageView. It tries the disk cache
 * first, then ImageLoader.loadBitmap. Wide images are scaled to screen width, and the drawable is
 * cached and posted to the main thread as an ImageDisplayTask. The view is held weakly and counts
 * as the target only while its LoadingDrawable still points to this task.
 */
package com.wellatia.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.widget.ImageView;

import com.wellatia.widget.CountingBitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Loads the image for an ImageView off the UI thread.
 * 
 */
public class ImageLoadTask implements Runnable {
    /** ImageLoader */
    final ImageLoader loader;

    /**
     * Set from another thread by ImageLoader and checked between steps; it stops the later steps
     * and the post, but not a download already running.
     */
    boolean cancelled;

    private final WeakReference imageViewRef;

    private String url;

    BitmapDrawable result;

    public ImageLoadTask(ImageLoader loader, ImageView view, String url) {
        this.loader = loader;
        cancelled = false;
        result = null;
        imageViewRef = new WeakReference(view);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        // Lowers this pool thread's priority so decoding competes less with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        Bitmap bmp = null;

        // Work is skipped when the view was collected or now carries a different task.
        if (loader.imageCache != null && !cancelled && getTargetView() != null) {
            bmp = loader.imageCache.getFromDisk(url);
        }

        if (bmp == null && !cancelled && getTargetView() != null) {
            bmp = loader.loadBitmap(url);
        }

        if (bmp != null) {
            if (bmp.getWidth() > loader.screenWidth + 100) {
                bmp = scaleDown(bmp);
            }
            result = new CountingBitmapDrawable(loader.resources, bmp);

            // A bitmap obtained before cancellation is still cached, so later displays of the same
            // URL can reuse it.
            if (loader.imageCache != null) {
                loader.imageCache.put(url, result);
            }
        }

        if (!cancelled && result != null) {
            postResult();
        }
    }

    private void postResult() {
        loader.mainHandler.post(new ImageDisplayTask(this));
    }

    final ImageView getTargetView() {
        ImageView imageView = (ImageView)imageViewRef.get();
        if (imageView != null) {
            ImageLoadTask taskAssigned = ImageLoader.getLoadTask(imageView);
            // A reused view whose drawable now carries another task yields null here, so stale
            // results never reach it.
            if (taskAssigned == this) {
                return imageView;
            }
        }

        return null;
    }

    /**
     * Scales down the bitmap to screen width.
     */
    private Bitmap scaleDown(Bitmap bmp) {
        // For example, a 1600x1200 bitmap on a 720-pixel-wide screen gives 1200*720/1600 = 540, so
        // it becomes 720x540.
        int targetHeight = bmp.getHeight() * loader.screenWidth / bmp.getWidth();
        Bitmap newBmp = Bitmap.createScaledBitmap(bmp, loader.screenWidth,
                targetHeight, false);

        // If the scaled bitmap is a new instance, the original bitmap can be recycled
        if (newBmp != bmp) {
            bmp.recycle();
        }

        return newBmp;
    }

}
