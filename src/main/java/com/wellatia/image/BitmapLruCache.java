/*
 * LruCache of drawables keyed by URL that ImageCache uses as its memory tier. Entries are measured
 * in kilobytes, and a CountingBitmapDrawable's display count is released when it leaves the cache.
 */
package com.wellatia.image;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import com.wellatia.widget.CountingBitmapDrawable;

/**
 * BitmapLruCache
 */
class BitmapLruCache extends LruCache {
    final ImageCache cache;

    BitmapLruCache(ImageCache value, int maxSizeInKB) {
        super(maxSizeInKB);
        cache = value;
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldVal, Object newVal) {
        // Called for evictions and for replacements or removals alike; the countDisplay(true) done
        // in ImageCache.put is balanced here.
        onEvicted(evicted, (String)key, (BitmapDrawable)oldVal, (BitmapDrawable)newVal);
    }

    @Override
    protected int sizeOf(Object key, Object val) {
        return computeSize((String)key, (BitmapDrawable)val);
    };

    protected void onEvicted(boolean evicted, String key, BitmapDrawable oldVal, BitmapDrawable newVal) {
        if (CountingBitmapDrawable.class.isInstance(oldVal)) {
            ((CountingBitmapDrawable)oldVal).countDisplay(false);
        }
    }

    /**
     * Measure item size in kilobytes rather than units which is more practical
     * for a bit map cache
     */
    protected int computeSize(String key, BitmapDrawable val) {
        final int bitmapSize = ImageCache.sizeOfBitmap(val) / 1024;
        // Anything under 1 KB counts as 1, so no entry is free; for example, 40,000 bytes gives 39
        // and 500 bytes gives 1.
        return bitmapSize == 0 ? 1 : bitmapSize;
    };

}
