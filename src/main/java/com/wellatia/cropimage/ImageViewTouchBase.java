/*
 * Draws its bitmap through one combined matrix: the base matrix followed by the supplementary one.
 * The base matrix fits and centres the bitmap in the view and is recomputed on every layout; the
 * supplementary matrix holds zoom and pan. A change goes through postTranslate or zoomTo on
 * suppMatrix, then setImageMatrix with the combined matrix, then center to pull the picture back
 * into place, with the subclass hooks called along the way. A bitmap set before the view has a
 * size is applied from onLayout once it has one.
 */
package com.wellatia.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that fits its bitmap into the view (base matrix) and lets subclasses zoom and pan on
 * top of that (supplementary matrix). Subclasses hear about changes through the on* hooks.
 */
public abstract class ImageViewTouchBase extends ImageView {
    /** Maps the bitmap into the view at scale 1. */
    protected Matrix baseMatrix = new Matrix();
    /** Zoom and pan on top of the base matrix. */
    protected Matrix suppMatrix = new Matrix();
    /**
     * Reused by getImageViewMatrix, so the matrix it returns is overwritten by the next call.
     */
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch array for getValue, refilled on each read.
     */
    private final float[] matrixValues = new float[9];

    protected Bitmap bitmapDisplayed;
    protected Handler handler = new Handler();

    /** The view's bounds in its parent, as of the last layout. */
    int displayLeft;
    int displayRight;
    int displayTop;
    int displayBottom;

    /**
     * -1 until the first layout; maxZoom divides by these.
     */
    private int thisWidth = -1;
    private int thisHeight = -1;
    private float maxZoom;
    /**
     * Holds at most one deferred call; a newer setImageBitmapResetBase made before layout replaces
     * it.
     */
    private Runnable onLayoutRunnable;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        displayLeft = left;
        displayRight = right;
        displayTop = top;
        displayBottom = bottom;
        thisWidth = right - left;
        thisHeight = bottom - top;
        Runnable r = onLayoutRunnable;
        if (r != null) {
            // Cleared before running, so if the view is still zero wide, the call can store a new
            // deferral without it being dropped.
            onLayoutRunnable = null;
            r.run();
        }
        // Refitted on every layout so a size change keeps the picture fitted; suppMatrix is left
        // as it is.
        if (bitmapDisplayed != null) {
            getProperBaseMatrix(bitmapDisplayed, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        Drawable d = getDrawable();
        if (d != null) {
            d.setDither(true);
        }
        // center and maxZoom read this field, not the drawable.
        bitmapDisplayed = bitmap;
    }

    /**
     * Shows the bitmap fitted to the view; with resetSupp the zoom and pan go back to none.
     */
    public void setImageBitmapResetBase(final Bitmap bitmap, final boolean resetSupp) {
        if (getWidth() <= 0) {
            // Not laid out yet: do it once the size is known.
            onLayoutRunnable = new Runnable() {
                @Override
                public void run() {
                    setImageBitmapResetBase(bitmap, resetSupp);
                }
            };
            return;
        }
        if (bitmap != null) {
            getProperBaseMatrix(bitmap, baseMatrix);
            setImageBitmap(bitmap);
        } else {
            baseMatrix.reset();
            setImageBitmap(null);
        }
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        // Recomputed for each bitmap, because it depends on the bitmap's size relative to the
        // view.
        maxZoom = maxZoom();
        onMatrixReset();
    }

    /** Called after the matrices were reset for a new bitmap. */
    protected void onMatrixReset() {
    }

    /** Called after a zoom step to scale around (cx, cy). */
    protected void onZoomed(float scale, float cx, float cy) {
    }

    /** Called when an animated zoom has ended. */
    protected void onMatrixChangeEnd() {
    }

    /** Called after the image moved by (dx, dy). */
    protected void onScrollBy(float dx, float dy) {
    }

    /**
     * Moves the image back so that it fills the view along each requested axis, or is centred
     * where it is smaller than the view.
     */
    protected void center(boolean horizontal, boolean vertical) {
        if (bitmapDisplayed == null) {
            return;
        }
        Matrix m = getImageViewMatrix();
        RectF rect = new RectF(0, 0, bitmapDisplayed.getWidth(), bitmapDisplayed.getHeight());
        m.mapRect(rect);

        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;

        // Along each axis, a picture smaller than the view is centred; a larger one is moved only
        // when a gap shows, and just far enough to close it.
        if (vertical) {
            int viewHeight = getHeight();
            if (height < viewHeight) {
                // Example: a view 1000 tall showing the picture 600 tall with its top at 100 gives
                // deltaY 100, moving the top to 200 so 200 is left above and below.
                deltaY = (viewHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = getHeight() - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (width < viewWidth) {
                deltaX = (viewWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        // postTranslate alone only changes suppMatrix, so the view matrix has to be set again
        // here.
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    private float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    protected float getScale(Matrix matrix) {
        // Only the x scale is read; the shown code always scales both axes by the same factor and
        // never rotates.
        return getValue(matrix, Matrix.MSCALE_X);
    }

    /** The zoom on top of the fitted picture; 1 = not zoomed. */
    protected float getScale() {
        // Reads suppMatrix only, so the fitting scale of the base matrix is not included.
        return getScale(suppMatrix);
    }

    /** Fits the bitmap into the view, keeping its aspect, at most 3x enlarged, centred. */
    private void getProperBaseMatrix(Bitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        matrix.reset();
        // Example: a 1000x750 bitmap in a 1080x1920 view gives scales 1.08 and 2.56, so 1.08 is
        // used and the picture is moved down by (1920 - 810) / 2 = 555. A 100x100 bitmap in the
        // same view is capped at 3 instead of 10.8.
        float widthScale = Math.min(viewWidth / w, 3.0f);
        float heightScale = Math.min(viewHeight / h, 3.0f);
        float scale = Math.min(widthScale, heightScale);
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
    }

    protected Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after the base, so zoom and pan work in view coordinates.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** The largest zoom: the picture four times the size at which it fits the view. */
    protected float maxZoom() {
        if (bitmapDisplayed == null) {
            return 1F;
        }
        // Example: a 2000x1500 bitmap in a 1000x1000 view gives max(2, 1.5) * 4 = 8; with the
        // fitting scale of 0.5, that shows the bitmap at 4 times its pixel size.
        float fw = (float) bitmapDisplayed.getWidth() / (float) thisWidth;
        float fh = (float) bitmapDisplayed.getHeight() / (float) thisHeight;
        return Math.max(fw, fh) * 4;
    }

    protected void zoomTo(float scale, float centerX, float centerY) {
        // Only the upper bound is enforced here.
        if (scale > maxZoom) {
            scale = maxZoom;
        }
        float oldScale = getScale();
        // postScale multiplies, so the step is the ratio from the current zoom to the target;
        // going from 2 to 3 scales by 1.5.
        float deltaScale = scale / oldScale;
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
        onZoomed(scale, centerX, centerY);
    }

    /** Zooms to scale around (centerX, centerY) in steps over durationMs milliseconds. */
    protected void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        // Worked out from the zoom at the start, so the steps are linear in elapsed time: going
        // from 1 to 3 over 300 ms adds about 0.0067 per ms and reaches 2 at 150 ms.
        final float incrementPerMs = (scale - getScale()) / durationMs;
        final float oldScale = getScale();
        final long startTime = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                // Capped at durationMs so the last step lands exactly on scale; the loop then
                // stops and onMatrixChangeEnd runs once.
                float currentMs = Math.min(durationMs, now - startTime);
                float target = oldScale + (incrementPerMs * currentMs);
                zoomTo(target, centerX, centerY);
                if (currentMs < durationMs) {
                    // Reposted to the same Handler, which belongs to the thread that built the
                    // view, until the time is up.
                    handler.post(this);
                } else {
                    onMatrixChangeEnd();
                }
            }
        });
    }

    protected void postTranslate(float dx, float dy) {
        // Callers must set the image matrix themselves, as panBy and center do.
        suppMatrix.postTranslate(dx, dy);
        onScrollBy(dx, dy);
    }

    protected void panBy(int dx, int dy) {
        postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }
}
