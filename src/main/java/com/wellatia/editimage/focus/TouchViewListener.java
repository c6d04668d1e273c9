package com.wellatia.editimage.focus;

import android.graphics.PointF;

/**
 * Gestures on the focus overlay, in coordinates normalised to the picture (0..1).
 */
public interface TouchViewListener {
    /**
     * The round focus moved to center, and its size changed by percent (a change, not a size).
     */
    void onCenterAndRotate(PointF center, float percent);

    /** The tilt-shift band now runs from y1 to y2. */
    void onRectChanged(float y1, float y2);
}
