/*
 * Main-thread step that passes the processed image bytes and thumbnails to the owning thread's
 * callback; a null callback drops the results.
 */
package com.wellatia.gallery;

import java.util.List;

class ProcessDoneRunnable implements Runnable {
    final ImageProcessThread owner;

    List images;

    List thumbnails;

    ProcessDoneRunnable(ImageProcessThread owner, List images, List thumbnails) {
        this.owner = owner;
        this.images = images;
        this.thumbnails = thumbnails;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onProcessDone(images, thumbnails);
        }
    }
}
