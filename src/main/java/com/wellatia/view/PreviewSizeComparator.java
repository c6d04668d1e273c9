/*
 * Orders camera sizes by pixel area, largest first, so CameraPreview's findBestPreviewSize scans
 * bigger previews before smaller ones.
 */
package com.wellatia.view;

import android.hardware.Camera;

import java.util.Comparator;

class PreviewSizeComparator implements Comparator<Camera.Size> {
    
    private final CameraPreview preview;
    
    PreviewSizeComparator(CameraPreview preview) {
        this.preview = preview;
    }
    
    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        return compareSizes(a, b);
    }
    
    // 按像素面积从大到小排序
    public int compareSizes(Camera.Size a, Camera.Size b) {
        int aPixels = a.height * a.width;
        int bPixels = b.height * b.width;
        // Returning -1 when a has more pixels puts a first; e.g. 1920x1080 sorts before 1280x720,
        // and equal areas give 0.
        if (bPixels < aPixels) {
            return -1;
        }
        if (bPixels > aPixels) {
            return 1;
        }
        return 0;
    }
}
