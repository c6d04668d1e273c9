package com.wellatia.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Special class to display temporary image and reference for the current
 * loading task.
 * 
 */
class LoadingDrawable extends BitmapDrawable {

    /**
     * Held weakly so the drawable does not keep the task alive. Once the task is collected,
     * getTask returns null and the view counts as having no load.
     */
    private WeakReference taskRef;

    final ImageLoader loader;

    public LoadingDrawable(ImageLoader loader, Resources res, Bitmap bmp, ImageLoadTask task) {
        super(res, bmp);

        this.loader = loader;
        taskRef = new WeakReference(task);
    }

    public ImageLoadTask getTask() {
        return (ImageLoadTask)taskRef.get();
    }

}
