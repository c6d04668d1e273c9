/*
 * Placeholder drawable set on an ImageView while a LoadTask runs, so ImageLoader can find the
 * view's current task; the task is held weakly.
 */
package com.wellatia.gallery;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class AsyncDrawable extends BitmapDrawable {
    final ImageLoader loader;

    private WeakReference taskRef;

    public AsyncDrawable(ImageLoader loader, Resources res, Bitmap bitmap, LoadTask task) {
        super(res, bitmap);
        this.loader = loader;
        taskRef = new WeakReference(task);
    }

    public LoadTask getTask() {
        return (LoadTask) taskRef.get();
    }
}
