/*
 * Process-wide loader that puts images from URLs into ImageViews. display serves a memory hit at
 * once. On a miss, it sets a LoadingDrawable holding a new ImageLoadTask on the view and queues
 * the task on a two-thread pool. That drawable is the only link between a view and its pending
 * task: needsLoad, cancelLoad and ImageLoadTask.getTargetView all read it back from the view, so
 * replacing the drawable detaches the task. Tasks get bitmaps through loadBitmap and show them on
 * the main thread through mainHandler and setImageWithFade.
 */
package com.wellatia.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.wellatia.XJYApplication;
import com.wellatia.util.AppUtils;
import com.wellatia.util.DiskManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ImageLoader
 */
public class ImageLoader {
    private static final String LOG_TAG = "ImageLoader";

    /**
     * Length of the fade from transparent to the loaded image in setImageWithFade.
     */
    private static final int FADE_DURATION_MS = 200;

    /**
     * Created by the first getInstance call and reused by all later ones.
     */
    private static ImageLoader instance;

    private boolean fadeEnabled = true;

    private final int THREAD_COUNT = 2;

    private ThreadPoolExecutor executor;

    /**
     * Bound to the main looper, so tasks posted from pool threads touch views on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    ImageCache imageCache;

    private Bitmap placeholder = null;

    private Context appContext;

    Resources resources;

    int screenWidth = 0;

    private ImageLoader(Context context) {
        appContext = context;
        resources = context.getResources();
        screenWidth = resources.getDisplayMetrics().widthPixels;

        // Fixed pool of two threads with an unbounded queue, so at most two images load at once
        // and the rest wait in order.
        executor = new ThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            ImageCacheConfig cfg = new ImageCacheConfig();
            int memClass = AppUtils.getMemoryClassMb(context);
            // memClass is in megabytes, so this yields kilobytes; for example, 48 MB gives
            // 48*1024/6 = 8192 KB for the memory tier.
            cfg.memoryCacheSize = memClass * 1024 / 6; // 1/6 of total available
                                                       // memory
            ImageCache cache = new ImageCache(context, cfg);

            instance = new ImageLoader(context);
            instance.setImageCache(cache);
        } else {
            // Later calls only reopen the disk cache if closeDiskCache closed it; the cache
            // settings from the first call stay in force.
            instance.reinitDiskCache(context);
        }

        return instance;
    }

    public static ImageLoader getDefaultInstance() {
        if (instance == null) {
            // Falls back to the application context, so callers without a context can still get
            // the loader.
            return getInstance(XJYApplication.appContext);
        }

        return instance;
    }

    /**
     * Returns null until some getInstance call has run, and creates nothing itself.
     */
    public static ImageLoader getInstanceIfCreated() {
        return instance;
    }

    public boolean isCached(String url) {
        if (imageCache == null) {
            return false;
        }

        return imageCache.isCached(url);
    }

    public void reinitDiskCache(Context context) {
        imageCache.initDiskCache(context);
    }

    public void closeDiskCache() {
        imageCache.closeDiskCache();
    }

    /**
     * 显示给定url指定的图像到ImageView中。
     * 
     * @param imageView
     * @param url
     *            图像的URL地址。
     */
    public void display(ImageView imageView, String url) {

        if (imageView == null || url == null) {
            return;
        }

        BitmapDrawable cached = null;

        if (imageCache != null) {
            cached = imageCache.getFromMemory(url);
        }

        if (cached != null) {
            // A memory hit is set directly, with no fade and no task.
            imageView.setImageDrawable(cached);
        } else if (needsLoad(imageView, url)) {
            ImageLoadTask task = new ImageLoadTask(this, imageView, url);

            // The placeholder drawable carries the task, which is how needsLoad and cancelLoad
            // find it later.
            imageView.setImageDrawable(new LoadingDrawable(this, resources,
                    placeholder, task));
            executor.execute(task);
        }
    }

    public Bitmap getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(Bitmap bitmap) {
        this.placeholder = bitmap;
    }

    public void shutdown() {
        // Interrupts running tasks and drops queued ones; the executor cannot take new tasks
        // afterwards.
        executor.shutdownNow();
    }

    public void cancelPending() {
        // Drops queued tasks without setting their cancelled flag, so their views keep showing the
        // placeholder.
        executor.getQueue().clear();
    }

    public ImageCache getImageCache() {
        return imageCache;
    }

    public void setImageCache(ImageCache cache) {
        this.imageCache = cache;
    }

    private boolean needsLoad(ImageView image, String url) {
        ImageLoadTask task = getLoadTask(image);
        if (task != null) {
            String taskUrl = task.getUrl();

            // A different or null URL means the view was reused: the old task is cancelled and, if
            // still queued, removed from the pool.
            if ((taskUrl == null) || !taskUrl.equals(url)) {
                task.cancel();
                executor.remove(task);
            } else {
                // load task found for the same url - no need to load again
                return false;
            }
        }

        return true;
    }

    /**
     * Sets whether the fade in effect should be enabled.
     * @param enabled
     */
    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    /**
     * Cancels image loading for the given view.
     */
    public static void cancelLoad(ImageView view) {
        // Only sets the flag; a running task stops at its next check and posts nothing.
        ImageLoadTask task = getLoadTask(view);
        if (task != null) {
            task.cancel();
        }
    }

    public static ImageLoadTask getLoadTask(ImageView view) {
        if (view != null) {
            Drawable drawable = view.getDrawable();
            // Any other drawable, including a loaded image or the fade transition, means no
            // pending task.
            if (drawable instanceof LoadingDrawable) {
                return ((LoadingDrawable)drawable).getTask();
            }
        }

        return null;
    }

    /**
     * Sets image drawable to the image view with optional fade
     * effect.
     * @param view
     * @param drawable
     */
    void setImageWithFade(ImageView view, Drawable drawable) {
        if (fadeEnabled) {
            // Layer 0 is transparent and layer 1 is the image, so startTransition fades the image
            // in.
            TransitionDrawable transition = new TransitionDrawable(
                    new Drawable[] {
                            new ColorDrawable(android.graphics.Color.TRANSPARENT),
                            drawable });

            view.setImageDrawable(transition);
            transition.startTransition(FADE_DURATION_MS);
        } else {
            view.setImageDrawable(drawable);
        }
    }

    /**
     * Updates the transition drawable layer bounds. This may be required if an
     * image view gets bounds changes.
     * @param drawable
     */
    public static void matchLayerBounds(TransitionDrawable drawable) {
        // Only layer 1, the loaded image, is resized to the transition's bounds, and only when
        // they differ.
        if (drawable != null && drawable.getNumberOfLayers() > 1) {
            Drawable layer1 = drawable.getDrawable(1);

            Rect bounds = drawable.getBounds();
            if (bounds != null) {
                if (!bounds.equals(layer1.getBounds())) {
                    layer1.setBounds(bounds);
                }
            }
        }
    }

    final Bitmap loadBitmap(String url) {
        if (url == null) {
            return null;
        }

        Bitmap bmp = null;

        // These two names are read from the app's assets under images/ instead of the network.
        if (url.equals("request_default_large.jpg") || url.equals("request_default_normal.jpg")) {
            bmp = loadAsset(url);
        } else {
            // When a cache file can be made, the image is downloaded into it and decoded from
            // disk; otherwise it is downloaded straight into memory.
            File file = DiskManager.createHttpCacheFile(appContext, url);

            if (file != null) {
                // Download file from server and cache it on disk
                bmp = decodeCachedFile(url, file);
            } else {
                // No disc cache capability - download it to memory
                bmp = AppUtils.downloadBitmap(url);
            }
        }

        return bmp;
    }

    private Bitmap loadAsset(String url) {
        Bitmap bmp = null;
        AssetManager assets = appContext.getAssets();
        InputStream stream = null;

        try {
            stream = assets.open("images/" + url);
            bmp = decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bmp;
    }

    private Bitmap decodeCachedFile(String url, File file) {
        // Download file from server and cache it on disk
        File resultFile = FileDownloader.downloadFile(url, file);

        // A failed download yields null, and the task then shows nothing.
        if (resultFile != null) {
            return decodeFile(resultFile.getAbsolutePath());
        }

        return null;
    }

    public static Bitmap decodeFile(String path) {
        // BitmapFactory returns null when the file cannot be decoded, which callers treat as a
        // load failure.
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeStream(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }

}
