/*
 * Runnable that recycles one bitmap when run, skipping a null or already recycled bitmap, so
 * running it twice does no harm.
 */
package com.wellatia.editimage;

import android.graphics.Bitmap;

class BitmapRecycler implements Runnable {
    final EditImageActivity activity;
    final Bitmap bitmap;

    BitmapRecycler(EditImageActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }
}
