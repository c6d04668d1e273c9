package com.wellatia.image;

import android.widget.ImageView;

/**
 * Show the loaded bitmap to the image view from the UI thread.
 * 
 */
class ImageDisplayTask implements Runnable {

    final ImageLoadTask task;

    ImageDisplayTask(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Cancellation and the target view are checked again here, since both can change between
        // posting and running.
        if (task.cancelled) {
            task.result = null;
        }

        ImageView imageView = task.getTargetView();
        if (task.result != null && imageView != null) {
            task.loader.setImageWithFade(imageView, task.result);
        }
    }

}
