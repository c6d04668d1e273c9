/*
 * Plain settings holder that ImageCache reads when it sets up its memory and disk tiers.
 */
package com.wellatia.image;

import android.graphics.Bitmap;

/**
 * ImageCacheConfig
 * 
 */
public class ImageCacheConfig {
    public String directory = "image";

    /**
     * In kilobytes, the unit BitmapLruCache uses to size entries.
     */
    public int memoryCacheSize = 3072; // 3MB in KB

    public int diskCacheSize = 50 * 1024 * 1024; // 50MB

    public Bitmap.CompressFormat compressFormat = ImageCache.DEFAULT_COMPRESS_FORMAT;

    public int compressQuality = 70;

    public boolean memoryCacheEnabled = true;

    public boolean diskCacheEnabled = true;

    public boolean recycleOnEvict = false;

}
