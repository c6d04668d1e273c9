/*
 * Draws a focus marker over a picture and turns touches into changes of it, reporting each change
 * to a TouchViewListener. All shape state is kept as fractions of the picture. imageBounds
 * converts those fractions to view pixels on every draw and touch, so setImageSize needs the
 * picture's real size for the marker to line up. onTouchEvent keeps the previous finger position
 * or finger distance between events and sends each move to onDrag for one finger or onPinch for
 * two or more. Both update the shape, notify the listener and invalidate to redraw.
 */
package com.wellatia.editimage.focus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent overlay over the focus preview. In circle mode one finger moves the round focus and
 * two fingers pinch its size; otherwise one finger moves the horizontal band and two fingers set
 * its top and bottom. The picture is taken to be fitted and centred in the view.
 */
public class TouchView extends View {
    /** Size of the round focus, relative to the picture's width, at start. */
    private static final float START_RADIUS = 0.25f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Chooses both what is drawn and which state the gestures change.
     */
    private boolean circle = true;
    private int imageWidth;
    private int imageHeight;
    private TouchViewListener listener;

    /** Normalised to the picture. */
    private final PointF center = new PointF(0.5f, 0.5f);
    /**
     * Drawn as radius times the picture's drawn width; onPinch keeps it between 0.05 and 1.
     */
    private float radius = START_RADIUS;
    /**
     * Band edges as fractions of the picture's height; the gestures keep bandTop at or above 0,
     * bandBottom at or below 1, and bandTop no larger than bandBottom.
     */
    private float bandTop = 0.4f;
    private float bandBottom = 0.6f;

    /**
     * Pointer position at the previous event, in view pixels, used to turn moves into deltas.
     */
    private float lastX;
    private float lastY;
    /**
     * Distance in view pixels between the first two pointers at the previous two-finger event.
     */
    private float lastSpan;

    public TouchView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.WHITE);
    }

    public void setShapeTypeCircle(boolean circle) {
        // There is no invalidate here, so the new shape only appears on the next redraw.
        this.circle = circle;
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        invalidate();
    }

    public void setTouchViewListener(TouchViewListener listener) {
        this.listener = listener;
    }

    /** Where the picture is drawn in this view. */
    private RectF imageBounds() {
        float w = getWidth();
        float h = getHeight();
        // Without a picture size or a laid-out view, the whole view is used; a zero-sized view
        // then makes onTouchEvent ignore touches.
        if (imageWidth <= 0 || imageHeight <= 0 || w <= 0 || h <= 0) {
            return new RectF(0, 0, w, h);
        }
        // e.g. a 1000x500 picture in a 400x400 view: scale = min(0.4, 0.8) = 0.4, the picture is
        // drawn 400x200, and the bounds are (0,100) to (400,300).
        float scale = Math.min(w / imageWidth, h / imageHeight);
        float dw = imageWidth * scale;
        float dh = imageHeight * scale;
        return new RectF((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF b = imageBounds();
        if (circle) {
            canvas.drawCircle(b.left + center.x * b.width(), b.top + center.y * b.height(),
                    radius * b.width(), paint);
        } else {
            float top = b.top + bandTop * b.height();
            float bottom = b.top + bandBottom * b.height();
            canvas.drawLine(b.left, top, b.right, top, paint);
            canvas.drawLine(b.left, bottom, b.right, bottom, paint);
        }
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF b = imageBounds();
        if (b.width() <= 0 || b.height() <= 0) {
            // Returning false for the down event means Android sends the rest of this gesture
            // elsewhere.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    // Records the starting finger distance so the first pinch move applies a
                    // change rather than a jump.
                    lastSpan = span(event);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen continues the move from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                // Without this the next one-finger move would measure from the finger that lifted
                // and jump; remaining is pointer 1 when pointer 0 lifts and pointer 0 otherwise.
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    onPinch(event, b);
                } else {
                    onDrag(event, b);
                }
                return true;
            default:
                return true;
        }
    }

    private void onDrag(MotionEvent event, RectF b) {
        // Deltas are fractions of the drawn picture, e.g. a 40 px move over a 400 px wide picture
        // moves the center by 0.1.
        float dx = (event.getX() - lastX) / b.width();
        float dy = (event.getY() - lastY) / b.height();
        lastX = event.getX();
        lastY = event.getY();
        if (circle) {
            // Each coordinate is clamped to 0..1, so the center can reach the picture's edge but
            // not leave it.
            center.set(clamp(center.x + dx), clamp(center.y + dy));
            if (listener != null) {
                // 0 is passed as the size change because a drag only moves the circle.
                listener.onCenterAndRotate(new PointF(center.x, center.y), 0f);
            }
        } else {
            float height = bandBottom - bandTop;
            // The band keeps its height, and its top is limited so that the whole band stays
            // inside 0..1, e.g. a height of 0.2 lets the top range over 0..0.8.
            float top = Math.max(0f, Math.min(1f - height, bandTop + dy));
            bandTop = top;
            bandBottom = top + height;
            if (listener != null) {
                listener.onRectChanged(bandTop, bandBottom);
            }
        }
        invalidate();
    }

    private void onPinch(MotionEvent event, RectF b) {
        if (circle) {
            float newSpan = span(event);
            // Half the change in finger distance, relative to the picture width, is added to the
            // radius, e.g. fingers spreading by 80 px on a 400 px wide picture add 0.1.
            float percent = (newSpan - lastSpan) / b.width() / 2f;
            lastSpan = newSpan;
            float newRadius = Math.max(0.05f, Math.min(1f, radius + percent));
            // The change is recomputed after clamping, so the listener gets the change actually
            // applied, e.g. 0 once the radius is held at 1.
            percent = newRadius - radius;
            radius = newRadius;
            if (listener != null) {
                listener.onCenterAndRotate(new PointF(center.x, center.y), percent);
            }
        } else {
            // In band mode the first two fingers set the edges directly instead of by delta, each
            // clamped to the picture, so crossing the fingers just swaps top and bottom.
            float y1 = clamp((event.getY(0) - b.top) / b.height());
            float y2 = clamp((event.getY(1) - b.top) / b.height());
            bandTop = Math.min(y1, y2);
            bandBottom = Math.max(y1, y2);
            if (listener != null) {
                listener.onRectChanged(bandTop, bandBottom);
            }
        }
        invalidate();
    }
}
