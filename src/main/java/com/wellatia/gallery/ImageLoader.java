/*
 * Shows media-store images in ImageViews. A memory-cache hit is set at once; otherwise a LoadTask
 * runs on the pool while an AsyncDrawable holding the placeholder and the task sits in the view.
 * That drawable lets a later display or cancelLoad call find the view's current task, so a
 * recycled view cancels a stale load instead of showing the wrong picture. Finished tasks post
 * back through mainHandler and fade in.
 */
package com.wellatia.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.wellatia.image.ImageCache;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton that loads images on five pooled threads. It shares the memory cache of
 * com.wellatia.image.ImageLoader's default instance when that instance exists.
 */
public class ImageLoader {
    private static final String TAG = "GalleryImageLoader";

    private static final int FADE_DURATION_MS = 200;

    /**
     * Core and maximum sizes are equal and the queue is unbounded, so the pool keeps five threads
     * and queues every further task.
     */
    private final int threadCount = 5;// 并发线程数

    ImageCache cache;

    /**
     * The no-argument constructor binds the handler to the looper of the thread that first calls
     * getInstance; LoadTask posts results through it.
     */
    Handler mainHandler = new Handler();

    Context context;

    private ThreadPoolExecutor executor;

    private static ImageLoader instance;

    private boolean fadeEnabled = true;

    /**
     * 正在加载时候显示的图片
     */
    private Bitmap placeholder = null;

    private ImageLoader(Context context) {
        // Keeps the application context, so the singleton does not hold an activity.
        this.context = context.getApplicationContext();

        executor = new ThreadPoolExecutor(threadCount, threadCount, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue());
    }

    public static ImageLoader getInstance(Context context) {
        // The cache is copied from the default image loader only when the instance is created; a
        // default loader that appears later is not picked up.
        if (null == instance) {
            instance = new ImageLoader(context);
            com.wellatia.image.ImageLoader loader = com.wellatia.image.ImageLoader
                    .getDefaultInstance();
            if (null != loader) {
                ImageCache cache = loader.getImageCache();
                instance.setCache(cache);
            }
        }

        return instance;
    }

    public boolean isCached(String url) {
        // Returns false when no cache is attached.
        return cache == null ? false : cache.isCached(url);
    }

    public void display(ImageView imageView, String data, boolean isThumbnail) {
        // A null view or key is ignored, and the view keeps its current drawable.
        if (null == imageView || null == data) {
            return;
        }

        BitmapDrawable cachedDrawable = null;

        // 先看看内存缓存有没有
        if (null != cache) {
            cachedDrawable = cache.getFromMemory(data);
        }

        if (null != cachedDrawable) {
            // 缓存中有，直接显示
            imageView.setImageDrawable(cachedDrawable);
        } else if (shouldLoad(imageView, data)) {
            // Reached on a cache miss only when shouldLoad allows it, that is, when the view is
            // not already loading the same key.
            LoadTask task = new LoadTask(ImageLoader.this, imageView, data, isThumbnail);
            // placeholder may be null, which leaves the view blank until the result arrives.
            AsyncDrawable asyncDrawable = new AsyncDrawable(ImageLoader.this,
                    context.getResources(), placeholder, task);
            imageView.setImageDrawable(asyncDrawable);
            executor.execute(task);
        }
    }

    public Bitmap getPlaceholder() {
        return this.placeholder;
    }

    public void setPlaceholder(Bitmap placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * 释放
     */
    public void shutdown() {
        // shutdownNow interrupts running tasks and drops queued ones.
        executor.shutdownNow();
    }

    /**
     * 清空等待中的加载任务
     */
    public void cancelAll() {
        // Queued tasks are dropped without being marked cancelled, so their AsyncDrawables stay in
        // the views; running tasks go on.
        executor.getQueue().clear();
    }

    public ImageCache getCache() {
        return cache;
    }

    public void setCache(ImageCache cache) {
        this.cache = cache;
    }

    /**
     * Example: a recycled row loading key "41" and now asked for "57" cancels the "41" task and
     * removes it if it is still queued; asked for "41" again, it returns false and the pending
     * load stays.
     */
    private boolean shouldLoad(ImageView imageView, String data) {
        boolean tryDownload = true;
        LoadTask task = getTask(imageView);
        if (task != null) {
            String bitmapData = task.getData();

            // 如果不是同一个数据，则取消之前的任务
            if (null == bitmapData || !bitmapData.equals(data)) {
                // cancel covers a task that is already running; remove only takes a task off the
                // queue.
                task.cancel();
                executor.remove(task);
            } else {
                // 同一个任务，标识不需要再加载了
                tryDownload = false;
            }
        }
        return tryDownload;
    }

    public void setFadeEnabled(boolean enable) {
        this.fadeEnabled = enable;
    }

    /**
     * Only marks the task cancelled; the task is not removed from the queue.
     */
    public static void cancelLoad(ImageView imageView) {
        LoadTask task = getTask(imageView);
        if (null != task) {
            task.cancel();
        }
    }

    public static LoadTask getTask(ImageView imageView) {
        LoadTask task = null;
        if (null != imageView) {
            Drawable drawable = imageView.getDrawable();
            // Only an AsyncDrawable carries a task, so a cached or finished image means no load is
            // pending; null also comes back once the task has been collected.
            if (drawable instanceof AsyncDrawable) {
                AsyncDrawable loadedDrawable = (AsyncDrawable) drawable;
                task = loadedDrawable.getTask();
            }
        }

        return task;
    }

    /**
     * 渐显动画
     * 
     * @param imageView
     * @param result
     */
    void fadeIn(ImageView imageView, Drawable result) {
        if (fadeEnabled) {
            // Cross-fades from the first layer to the result over FADE_DURATION_MS, 200 ms.
            final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                    new ColorDrawable(android.R.color.transparent),
                    result
            });
            imageView.setImageDrawable(td);
            td.startTransition(FADE_DURATION_MS);
        } else {
            imageView.setImageDrawable(result);
        }
    }
}
