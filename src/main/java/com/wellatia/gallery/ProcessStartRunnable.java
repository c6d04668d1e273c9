/*
 * Main-thread step that tells the owning thread's callback that processing has begun; nothing
 * happens without a callback.
 */
package com.wellatia.gallery;

class ProcessStartRunnable implements Runnable {
    final ImageProcessThread owner;

    ProcessStartRunnable(ImageProcessThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onProcessStart();
        }
    }
}
