/*
 * Two-tier bitmap cache keyed by image URL: a BitmapLruCache of drawables in memory and a
 * DiskCache of compressed bitmaps, each created only when the config enables it. put marks a
 * CountingBitmapDrawable as displayed and stores it in memory, and it writes the bitmap to disk
 * only when the disk lacks that key. Lookups are split: isCached and getFromMemory look at memory
 * only, and getFromDisk looks at disk only. The disk tier can be closed and reopened with
 * closeDiskCache and initDiskCache while the memory tier stays.
 */
package com.wellatia.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.util.LruCache;

import com.wellatia.widget.CountingBitmapDrawable;

/**
 * Memory and disk cache for bitmaps.
 */
public class ImageCache {
    private static final String LOG_TAG = "ImageCache";

    private static final int DEFAULT_MEM_CACHE_SIZE = 3072; // 3MB in KB

    private static final int DEFAULT_DISK_CACHE_SIZE = 50 * 1024 * 1024; // 50MB

    private static final String DISK_CACHE_DIR = "image";

    private static final int COMPRESS_QUALITY = 70;

    private static final boolean DISK_CACHE_ENABLED = true;

    private static final boolean RECYCLE_ON_EVICT = true;

    private static final boolean CLEAR_ON_INIT = false;

    /**
     * Compression settings when writing images to disk cache
     */
    static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    /*
     * Disk cache instance
     */
    private DiskCache diskCache;

    /*
     * Memory cache instance
     */
    private LruCache memoryCache;

    /**
     * Kept after construction so initDiskCache can reopen the disk cache with the same settings.
     */
    private ImageCacheConfig config;

    public boolean isCached(String url) {
        // Checks the memory tier only, so an image held only on disk reports false.
        if (url != null && memoryCache != null && memoryCache.get(url) != null) {
            return true;
        }

        return false;
    }

    public ImageCache(Context context, ImageCacheConfig cfg) {
        init(context, cfg);
    }

    public void initDiskCache(Context context) {
        // Does nothing while a disk cache is open or when the config disables it, so repeated
        // calls are cheap.
        if (diskCache == null) {
            if (config != null && config.diskCacheEnabled) {
                diskCache = DiskCache.open(context, config.directory,
                        config.diskCacheSize, config.compressFormat,
                        config.compressQuality);
            }
        }
    }

    public void closeDiskCache() {
        if (diskCache != null) {
            diskCache.close();
            // Cleared so getFromDisk returns null until a later initDiskCache opens a new one.
            diskCache = null;
        }
    }

    public ImageCache(Context context, String dir) {
        init(context, new ImageCacheConfig());
    }

    private void init(Context context, ImageCacheConfig cfg) {
        config = cfg;

        if (config.diskCacheEnabled) {
            // Set up disk cache
            diskCache = DiskCache.open(context, config.directory,
                    config.diskCacheSize, config.compressFormat,
                    config.compressQuality);
        }

        if (config.memoryCacheEnabled) {
            // Set up memory cache
            memoryCache = new BitmapLruCache(this, config.memoryCacheSize);
        }
    }

    /**
     * Adds a bitmap to caches.
     * 
     * @param data unique identifier
     * @param loadedFrom bitmap to cache
     */
    public void put(String data, BitmapDrawable loadedFrom) {
        if (data != null && loadedFrom != null) {
            if (memoryCache != null) {
                // The display count taken here is given back by BitmapLruCache when the entry
                // leaves memory.
                if (CountingBitmapDrawable.class.isInstance(loadedFrom)) {
                    ((CountingBitmapDrawable) loadedFrom).countDisplay(true);
                }

                // Add to memory cache
                memoryCache.put(data, loadedFrom);
            }

            // Existing disk entries are not overwritten, so the first bitmap stored under a URL
            // stays on disk.
            if (diskCache != null && !diskCache.containsKey(data)) {
                diskCache.put(data, loadedFrom.getBitmap());
            }
        }
    }

    public BitmapDrawable getFromMemory(String data) {
        if (data != null && memoryCache != null) {
            return (BitmapDrawable) memoryCache.get(data);
        }

        return null;
    }

    public Bitmap getFromDisk(String data) {
        return diskCache != null ? diskCache.get(data) : null;
    }

    public void clearAll() {
        if (diskCache != null) {
            diskCache.clearCache();
        }

        memoryCache.evictAll();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static int sizeOfBitmap(BitmapDrawable value) {
        final Bitmap bitmap = value.getBitmap();
        // Older platforms lack getByteCount; row bytes times height gives the same figure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        } else {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }
}
