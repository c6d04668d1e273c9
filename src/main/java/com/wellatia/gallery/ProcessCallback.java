/*
 * Receives processing start and results; ImageProcessThread makes both calls on the main thread.
 */
package com.wellatia.gallery;

import java.util.List;

public abstract interface ProcessCallback {
    public abstract void onProcessStart();

    public abstract void onProcessDone(List images, List thumbnails);
}
