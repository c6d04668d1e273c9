/*
 * Holds a single static slot, which the crop screens write when they show their picture and clear
 * only if it still holds their own picture.
 */
package com.wellatia.cropimage;

import android.graphics.Bitmap;

/**
 * Holds the picture being cropped right now, so a CropImageView knows whether its highlights have
 * an image to follow.
 */
public class CropUtils {
    private static Bitmap current;

    public static Bitmap getCurrent() {
        return current;
    }

    public static void setCurrent(Bitmap bitmap) {
        current = bitmap;
    }
}
