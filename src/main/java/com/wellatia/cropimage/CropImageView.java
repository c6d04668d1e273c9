/*
 * Image view that draws crop rectangles over a zoomable image and lets touch move or resize them,
 * or choose one in select mode. After each layout, zoom, scroll, matrix reset or end of a matrix
 * change, every highlight takes the current image matrix and refreshes its display, so the
 * rectangles stay on the image. A press hit-tests the highlights, moves drag the hit edge and pan
 * to keep the rectangle visible, and a release zooms to it and recenters the image. When the
 * context is a CropImage, its inputDisabled and selectMode flags govern touch, and select mode
 * reports the chosen highlight back to it.
 */
package com.wellatia.cropimage;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase {
    /**
     * Highlights are drawn and hit-tested in list order, and the first hit wins a press.
     */
    ArrayList<CropHighlightView> highlights = new ArrayList<CropHighlightView>();
    /**
     * Set by a hit on ACTION_DOWN and cleared on ACTION_UP. activeHandle holds that hit's code,
     * which is passed to moveHandle.
     */
    CropHighlightView activeHighlight = null;
    int activeHandle;

    // various variables to maintain the dragging context
    float downX;
    /**
     * Last touch point. It is moved forward on each move event, so moveHandle gets the step since
     * the previous event, not the distance since the press.
     */
    float downY;

    private Context context;

    /**
     * Constructor.
     *
     * @param context    context object
     * @param attributes attribute set
     */
    public CropImageView(Context context, AttributeSet attributes) {
        super(context, attributes);

        // In a layout editor the context field stays null, so onTouchEvent acts as if outside a
        // CropImage.
        if (!isInEditMode()) {
            this.context = context;
            setSoftRendering(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Highlights are left unsynced when CropUtils.getCurrent() returns null.
        if (CropUtils.getCurrent() == null) {
            return;
        }
        for (CropHighlightView hv : highlights) {
            hv.drawMatrix.set(getImageMatrix());
            hv.updateDisplay();
            // The zoom runs only after layout because zoomToHighlight divides the view's width and
            // height by the rectangle's.
            if (hv.pendingZoom) {
                zoomToHighlight(hv);
            }
        }
    }

    @Override
    protected void onZoomed(float scale, float cx, float cy) {
        super.onZoomed(scale, cx, cy);

        for (CropHighlightView hv : highlights) {
            hv.drawMatrix.set(getImageMatrix());
            hv.updateDisplay();
        }
    }

    @Override
    protected void onMatrixReset() {
        super.onMatrixReset();

        for (CropHighlightView hv : highlights) {
            hv.drawMatrix.set(getImageMatrix());
            hv.updateDisplay();
        }
    }

    @Override
    protected void onMatrixChangeEnd() {
        super.onMatrixChangeEnd();

        for (CropHighlightView hv : highlights) {
            hv.drawMatrix.set(getImageMatrix());
            hv.updateDisplay();
        }
    }

    @Override
    protected void onScrollBy(float dx, float dy) {
        super.onScrollBy(dx, dy);
        for (int i = 0; i < highlights.size(); i++) {
            CropHighlightView hv = highlights.get(i);
            // The drawMatrix is shifted by the same offset as the image rather than recopied.
            hv.drawMatrix.postTranslate(dx, dy);
            hv.updateDisplay();
        }
    }

    /**
     * Clears focus on every highlight, then focuses the first one under the touch, so at most one
     * stays focused.
     */
    private void selectHighlight(MotionEvent event) {
        for (int j = 0; j < highlights.size(); j++) {
            CropHighlightView hv = highlights.get(j);
            hv.setFocused(false);
            hv.updateDisplay();
        }
        for (int i = 0; i < highlights.size(); i++) {
            CropHighlightView hv = highlights.get(i);
            int edge = hv.hitTest(event.getX(), event.getY());
            // a hit test result of 1 means nothing was hit
            if (edge != 1) {
                if (!hv.isFocused()) {
                    hv.setFocused(true);
                    hv.updateDisplay();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside a CropImage (the photo editor's cut tool) input is always on and there is no
        // select mode.
        CropImage cropImage = context instanceof CropImage ? (CropImage) context : null;
        boolean selectMode = cropImage != null && cropImage.selectMode;
        if (cropImage != null && cropImage.inputDisabled) {
            return false;
        }

        // The first switch edits highlights; the second recenters the image.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (selectMode) {
                    selectHighlight(event);
                } else {
                    for (int i = 0; i < highlights.size(); i++) {
                        CropHighlightView hv = highlights.get(i);
                        int edge = hv.hitTest(event.getX(), event.getY());
                        // a hit test result of 1 means nothing was hit
                        if (edge != 1) {
                            activeHandle = edge;
                            activeHighlight = hv;
                            downX = event.getX();
                            downY = event.getY();
                            // a hit test result of 32 moves the whole highlight
                            activeHighlight.setModifyMode(edge == 32 ? ModifyMode.Move : ModifyMode.Grow);
                            break;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // If no highlight is focused, release falls through to clearing activeHighlight
                // and recentering.
                if (selectMode) {
                    for (int i = 0; i < highlights.size(); i++) {
                        CropHighlightView hv = highlights.get(i);
                        if (hv.isFocused()) {
                            cropImage.selectedHighlight = hv;
                            for (int j = 0; j < highlights.size(); j++) {
                                if (j == i) {
                                    continue;
                                }
                                highlights.get(j).setHidden(true);
                            }

                            zoomToHighlight(hv);
                            cropImage.selectMode = false;
                            // Returning here skips the center call below.
                            return true;
                        }
                    }
                } else if (activeHighlight != null) {
                    zoomToHighlight(activeHighlight);
                    activeHighlight.setModifyMode(ModifyMode.None);
                }

                activeHighlight = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (selectMode) {
                    selectHighlight(event);
                } else if (activeHighlight != null) {
                    // For example, a press at (100, 100) then a move to (110, 104) passes (10, 4);
                    // a further move to (115, 104) passes (5, 0).
                    activeHighlight.moveHandle(activeHandle, event.getX() - downX, event.getY() - downY);
                    downX = event.getX();
                    downY = event.getY();
                    keepHighlightInView(activeHighlight);
                }
                break;
            default:
                break;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                center(true, true);
                break;
            case MotionEvent.ACTION_MOVE:
                // when not zoomed, put the image back to its centered location
                if (getScale() == 1F) {
                    center(true, true);
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Pan the displayed image to make sure the cropping rectangle is visible.
     * @param hv a crop highlight view
     */
    private void keepHighlightInView(CropHighlightView hv) {
        Rect r = hv.cropRect;

        // X1 is positive when the rectangle's left passes displayLeft, and X2 is negative when its
        // right passes displayRight; Y works the same way.
        int panDeltaX1 = Math.max(0, displayLeft - r.left);
        int panDeltaX2 = Math.min(0, displayRight - r.right);

        int panDeltaY1 = Math.max(0, displayTop - r.top);
        int panDeltaY2 = Math.min(0, displayBottom - r.bottom);

        // Left and top overshoot win over right and bottom. For example, displayLeft 0 and left
        // -20 give 20. With left 10, displayRight 300 and right 330, X1 is 0, so X2 of -30 is
        // used.
        if (panDeltaX1 == 0) {
            panDeltaX1 = panDeltaX2;
        }
        if (panDeltaY1 == 0) {
            panDeltaY1 = panDeltaY2;
        }

        if (panDeltaX1 != 0 || panDeltaY1 != 0) {
            panBy(panDeltaX1, panDeltaY1);
        }
    }

    /**
     * If the cropping rectangle's size changed significantly, change the view's center and scale according to the cropping rectangle.
     */
    private void zoomToHighlight(CropHighlightView hv) {
        Rect r = hv.cropRect;
        float width = r.width();
        float height = r.height();

        // For example, a 1000 by 800 view and a 500 by 200 rectangle at scale 1 give min(2, 4) =
        // 2, then 1.2 after the 0.6 factor. The result never drops below 1.
        float scaleX = getWidth() / width;
        float scaleY = getHeight() / height;
        float scale = Math.min(scaleX, scaleY);
        scale *= 0.6f;
        scale *= getScale();
        scale = Math.max(1.0f, scale);

        // This is the change relative to the new scale: 1.2 against 1 gives about 0.17, so the
        // view zooms. Changes up to 0.1 only pan.
        float delta = Math.abs(scale - getScale()) / scale;
        if (delta > 0.1) {
            // The rectangle's display center is mapped through the image matrix to give the zoom
            // pivot.
            float[] pts = new float[]{hv.displayRect.centerX(), hv.displayRect.centerY()};

            getImageMatrix().mapPoints(pts);
            zoomTo(scale, pts[0], pts[1], 300F);
        }
        keepHighlightInView(hv);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Highlights are painted after the image so they sit on top of it.
        super.onDraw(canvas);

        for (int i = 0; i < highlights.size(); i++) {
            CropHighlightView hv = highlights.get(i);
            hv.draw(canvas);
        }
    }

    @TargetApi(11)
    private void setSoftRendering(View view) {
        // Only API levels above HONEYCOMB switch to a software layer.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Add a cropping rectangle.
     */
    public void addHighlight(CropHighlightView hv) {
        // The new highlight's drawMatrix is synced only on the next layout, zoom, scroll or matrix
        // change.
        highlights.add(hv);
        invalidate();
    }
}
