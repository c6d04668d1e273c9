/*
 * Keeps a crop rectangle in image coordinates and its mapped copy on screen, and turns touches
 * into changes to it. A caller hit-tests a screen point, then feeds drags for that result to
 * moveHandle. moveHandle converts screen pixels to image pixels and moves or grows displayRect,
 * clamped to the image, before recomputing cropRect and invalidating the host View. setup must run
 * first, since it creates the matrix, rectangles and handle drawables, and updateDisplay must
 * follow any change to drawMatrix.
 */
package com.wellatia.cropimage;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.wellatia.R;

/**
 * The crop rectangle drawn over a CropImageView. displayRect is the rectangle in image
 * coordinates, cropRect the same rectangle on screen (through drawMatrix). It can be moved, and
 * grown by its edges; the area outside is dimmed.
 */
public class CropHighlightView {
    /** hitTest results: outside, near an edge (bits), inside */
    public static final int GROW_NONE = 1;
    /**
     * Edges are separate bits, so a corner hit combines two. In the rectangle case the result also
     * keeps the GROW_NONE bit, so a left-edge hit returns 3 and a top-left hit returns 11; the
     * circle case returns a single bit.
     */
    public static final int GROW_LEFT_EDGE = 1 << 1;
    public static final int GROW_RIGHT_EDGE = 1 << 2;
    public static final int GROW_TOP_EDGE = 1 << 3;
    public static final int GROW_BOTTOM_EDGE = 1 << 4;
    public static final int MOVE = 1 << 5;

    /**
     * The host view: it supplies the resources and the drawing bounds used for dimming, and it is
     * the target of invalidate.
     */
    private final View context;
    /** image to screen */
    Matrix drawMatrix;
    /** the rectangle on screen */
    Rect cropRect;
    /** the rectangle in image coordinates */
    RectF displayRect;
    /** the whole image in image coordinates */
    private RectF imageRect;
    /** zoom to this highlight at the next layout */
    boolean pendingZoom;

    /**
     * Focused draws the dimming and coloured outline; unfocused draws only a black outline.
     */
    private boolean focused;
    private boolean hidden;
    /**
     * Only Grow shows the resize handles; setModifyMode redraws only when the mode actually
     * changes.
     */
    private ModifyMode mode = ModifyMode.None;
    /**
     * Forced to true for a circle; growBy then ties height changes to width through
     * initialAspectRatio.
     */
    private boolean maintainAspectRatio = false;
    private float initialAspectRatio;
    private boolean circle = false;

    /**
     * Loaded in setup through init; draw in Grow mode uses them, so setup must come first.
     */
    private Drawable resizeDrawableWidth;
    private Drawable resizeDrawableHeight;

    /**
     * focusPaint is the translucent grey laid over the area outside the crop; outlinePaint strokes
     * the border 3 px wide, with its colour set on each draw.
     */
    private final Paint focusPaint = new Paint();
    private final Paint noFocusPaint = new Paint();
    private final Paint outlinePaint = new Paint();

    public CropHighlightView(View context) {
        this.context = context;
    }

    private void init() {
        resizeDrawableWidth = context.getResources().getDrawable(R.drawable.camera_crop_width);
        resizeDrawableHeight = context.getResources().getDrawable(R.drawable.camera_crop_height);
    }

    /**
     * imageRect: the image's bounds; cropRect: the starting crop area, both in image coordinates.
     */
    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        if (circle) {
            maintainAspectRatio = true;
        }
        // drawMatrix is a copy of m, but displayRect is the caller's RectF itself, so later moves
        // and grows change that object too.
        drawMatrix = new Matrix(m);
        displayRect = cropRect;
        this.imageRect = new RectF(imageRect);
        this.maintainAspectRatio = maintainAspectRatio;
        this.circle = circle;
        // The starting width to height ratio; with the aspect ratio kept, growBy uses it to hold
        // this ratio.
        initialAspectRatio = displayRect.width() / displayRect.height();
        // Needs drawMatrix and displayRect set first, which is why it follows them.
        this.cropRect = computeLayout();

        focusPaint.setARGB(125, 50, 50, 50);
        noFocusPaint.setARGB(125, 50, 50, 50);
        outlinePaint.setStrokeWidth(3F);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);

        mode = ModifyMode.None;
        init();
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean f) {
        focused = f;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setModifyMode(ModifyMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            context.invalidate();
        }
    }

    public void draw(Canvas canvas) {
        if (hidden) {
            return;
        }
        canvas.save();
        Path path = new Path();
        // Unfocused: a plain black outline, with no dimming and no handles.
        if (!focused) {
            outlinePaint.setColor(0xFF000000);
            canvas.drawRect(cropRect, outlinePaint);
        } else {
            Rect viewDrawingRect = new Rect();
            context.getDrawingRect(viewDrawingRect);
            if (circle) {
                // The circle's diameter is the crop width; the height only places its centre.
                float width = cropRect.width();
                float height = cropRect.height();
                path.addCircle(cropRect.left + (width / 2), cropRect.top + (height / 2), width / 2, Path.Direction.CW);
                outlinePaint.setColor(0xFFEF04D6);
            } else {
                path.addRect(new RectF(cropRect), Path.Direction.CW);
                outlinePaint.setColor(0xFFFF8A00);
            }
            // Dims everything but the crop area.
            canvas.save();
            canvas.clipRect(viewDrawingRect);
            // DIFFERENCE takes the crop path out of the clip, so the fill covers only the outside;
            // restoring afterwards lets the outline stroke draw on both sides of the path.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawRect(viewDrawingRect, focusPaint);
            canvas.restore();
            canvas.drawPath(path, outlinePaint);

            if (mode == ModifyMode.Grow) {
                if (circle) {
                    int width = resizeDrawableWidth.getIntrinsicWidth();
                    int height = resizeDrawableWidth.getIntrinsicHeight();
                    // d is the offset of the point at 45 degrees on the circle, so the single
                    // handle sits at its upper right. Example: a width of 200 gives a radius of
                    // 100 and d of 71.
                    int d = (int) Math.round(Math.cos(Math.PI / 4D) * (cropRect.width() / 2D));
                    int x = cropRect.left + (cropRect.width() / 2) + d - width / 2;
                    int y = cropRect.top + (cropRect.height() / 2) - d - height / 2;
                    resizeDrawableWidth.setBounds(x, y, x + width, y + height);
                    resizeDrawableWidth.draw(canvas);
                } else {
                    drawHandles(canvas);
                }
            }
        }
        canvas.restore();
    }

    /**
     * Centres one handle on the midpoint of each side, each shifted back by half its intrinsic
     * size; the width drawable goes on the left and right, the height drawable on the top and
     * bottom.
     */
    private void drawHandles(Canvas canvas) {
        int left = cropRect.left + 1;
        int right = cropRect.right + 1;
        int top = cropRect.top + 4;
        int bottom = cropRect.bottom + 3;

        int widthWidth = resizeDrawableWidth.getIntrinsicWidth() / 2;
        int widthHeight = resizeDrawableWidth.getIntrinsicHeight() / 2;
        int heightHeight = resizeDrawableHeight.getIntrinsicHeight() / 2;
        int heightWidth = resizeDrawableHeight.getIntrinsicWidth() / 2;

        int xMiddle = cropRect.left + ((cropRect.right - cropRect.left) / 2);
        int yMiddle = cropRect.top + ((cropRect.bottom - cropRect.top) / 2);

        resizeDrawableWidth.setBounds(left - widthWidth, yMiddle - widthHeight, left + widthWidth, yMiddle + widthHeight);
        resizeDrawableWidth.draw(canvas);
        resizeDrawableWidth.setBounds(right - widthWidth, yMiddle - widthHeight, right + widthWidth, yMiddle + widthHeight);
        resizeDrawableWidth.draw(canvas);
        resizeDrawableHeight.setBounds(xMiddle - heightWidth, top - heightHeight, xMiddle + heightWidth, top + heightHeight);
        resizeDrawableHeight.draw(canvas);
        resizeDrawableHeight.setBounds(xMiddle - heightWidth, bottom - heightHeight, xMiddle + heightWidth, bottom + heightHeight);
        resizeDrawableHeight.draw(canvas);
    }

    /** Which part of the rectangle (x, y) on screen touches; GROW_NONE when none. */
    public int hitTest(float x, float y) {
        // The rectangle is recomputed from displayRect and drawMatrix instead of using the cached
        // cropRect; the 20 px tolerance is in screen pixels.
        Rect r = computeLayout();
        final float hysteresis = 20F;
        int retval = GROW_NONE;

        if (circle) {
            float distX = x - r.centerX();
            float distY = y - r.centerY();
            int distanceFromCenter = (int) Math.sqrt(distX * distX + distY * distY);
            int radius = cropRect.width() / 2;
            int delta = distanceFromCenter - radius;
            // Within 20 px of the ring, the dominant axis picks the edge. Example: radius 100,
            // touch at distX -5, distY -110: distance 110, delta 10, and the y distance dominates
            // upward, so the result is GROW_TOP_EDGE.
            if (Math.abs(delta) <= hysteresis) {
                if (Math.abs(distY) > Math.abs(distX)) {
                    retval = distY < 0 ? GROW_TOP_EDGE : GROW_BOTTOM_EDGE;
                } else {
                    retval = distX < 0 ? GROW_LEFT_EDGE : GROW_RIGHT_EDGE;
                }
            } else if (distanceFromCenter < radius) {
                retval = MOVE;
            }
        } else {
            // These bands keep a touch level with an edge but far beyond the rectangle's span from
            // counting as that edge.
            boolean verticalCheck = (y >= r.top - hysteresis) && (y < r.bottom + hysteresis);
            boolean horizCheck = (x >= r.left - hysteresis) && (x < r.right + hysteresis);

            if ((Math.abs(r.left - x) < hysteresis) && verticalCheck) {
                retval |= GROW_LEFT_EDGE;
            }
            if ((Math.abs(r.right - x) < hysteresis) && verticalCheck) {
                retval |= GROW_RIGHT_EDGE;
            }
            if ((Math.abs(r.top - y) < hysteresis) && horizCheck) {
                retval |= GROW_TOP_EDGE;
            }
            if ((Math.abs(r.bottom - y) < hysteresis) && horizCheck) {
                retval |= GROW_BOTTOM_EDGE;
            }
            // MOVE applies only when no edge was flagged, so the inner 20 px strip along each side
            // counts as an edge.
            if (retval == GROW_NONE && r.contains((int) x, (int) y)) {
                retval = MOVE;
            }
        }
        return retval;
    }

    /**
     * Applies a drag of (dx, dy) screen pixels to the part edge returned by hitTest.
     */
    public void moveHandle(int edge, float dx, float dy) {
        // Screen deltas are scaled to image units by displayRect over the screen rectangle.
        // Example: a 200 px wide image rectangle shown 100 px wide turns a 10 px drag into 20.
        Rect r = computeLayout();
        if (edge == GROW_NONE) {
            return;
        } else if (edge == MOVE) {
            moveBy(dx * (displayRect.width() / r.width()), dy * (displayRect.height() / r.height()));
        } else {
            // The axis that was not grabbed is zeroed, so dragging only the left edge ignores
            // vertical motion.
            if (((GROW_LEFT_EDGE | GROW_RIGHT_EDGE) & edge) == 0) {
                dx = 0;
            }
            if (((GROW_TOP_EDGE | GROW_BOTTOM_EDGE) & edge) == 0) {
                dy = 0;
            }
            float xDelta = dx * (displayRect.width() / r.width());
            float yDelta = dy * (displayRect.height() / r.height());
            // Left and top are negated so that dragging outward grows the rectangle; growBy grows
            // symmetrically, so the opposite side moves too. Example: the left edge dragged -10 at
            // 1:1 gives growBy(10, 0), so the width rises by 20.
            growBy((((edge & GROW_LEFT_EDGE) != 0) ? -1 : 1) * xDelta,
                    (((edge & GROW_TOP_EDGE) != 0) ? -1 : 1) * yDelta);
        }
    }

    private void moveBy(float dx, float dy) {
        Rect invalRect = new Rect(cropRect);
        // After the offset, the rectangle is pushed back inside the image. Example: with an image
        // spanning 0 to 400, a move to 350 to 450 is shifted -50, to 300 to 400.
        displayRect.offset(dx, dy);
        // Keeps the rectangle inside the image.
        displayRect.offset(Math.max(0, imageRect.left - displayRect.left), Math.max(0, imageRect.top - displayRect.top));
        displayRect.offset(Math.min(0, imageRect.right - displayRect.right), Math.min(0, imageRect.bottom - displayRect.bottom));
        cropRect = computeLayout();
        invalRect.union(cropRect);
        invalRect.inset(-10, -10);
        context.invalidate();
    }

    private void growBy(float dx, float dy) {
        // With the ratio locked, a change in x drives y and vice versa. Example: ratio 2 and dx 10
        // give dy 5.
        if (maintainAspectRatio) {
            if (dx != 0) {
                dy = dx / initialAspectRatio;
            } else if (dy != 0) {
                dx = dy * initialAspectRatio;
            }
        }
        // Grows from the centre; never beyond the image, never below 25 px.
        RectF r = new RectF(displayRect);
        // Growth is capped so the width reaches the image width exactly. Example: image 400, rect
        // 380, dx 20 would make 420, so dx becomes 10 and the width 400.
        if (dx > 0F && r.width() + 2 * dx > imageRect.width()) {
            float adjustment = (imageRect.width() - r.width()) / 2F;
            dx = adjustment;
            if (maintainAspectRatio) {
                dy = dx / initialAspectRatio;
            }
        }
        if (dy > 0F && r.height() + 2 * dy > imageRect.height()) {
            float adjustment = (imageRect.height() - r.height()) / 2F;
            dy = adjustment;
            if (maintainAspectRatio) {
                dx = dy * initialAspectRatio;
            }
        }
        r.inset(-dx, -dy);

        // These minimums are in image units; with the ratio locked, the height minimum follows it,
        // e.g. ratio 2 gives 12.5.
        float widthCap = 25F;
        if (r.width() < widthCap) {
            r.inset(-(widthCap - r.width()) / 2F, 0F);
        }
        float heightCap = maintainAspectRatio ? (widthCap / initialAspectRatio) : widthCap;
        if (r.height() < heightCap) {
            r.inset(0F, -(heightCap - r.height()) / 2F);
        }

        // Growth from the centre can cross an image side; this shifts the rectangle back without
        // changing its size.
        if (r.left < imageRect.left) {
            r.offset(imageRect.left - r.left, 0F);
        } else if (r.right > imageRect.right) {
            r.offset(-(r.right - imageRect.right), 0);
        }
        if (r.top < imageRect.top) {
            r.offset(0F, imageRect.top - r.top);
        } else if (r.bottom > imageRect.bottom) {
            r.offset(0F, -(r.bottom - imageRect.bottom));
        }

        displayRect.set(r);
        cropRect = computeLayout();
        context.invalidate();
    }

    /** The crop rectangle in image pixels. */
    public Rect getCropRect() {
        // The casts cut fractions toward zero, e.g. 10.7 becomes 10.
        return new Rect((int) displayRect.left, (int) displayRect.top, (int) displayRect.right, (int) displayRect.bottom);
    }

    private Rect computeLayout() {
        RectF r = new RectF(displayRect.left, displayRect.top, displayRect.right, displayRect.bottom);
        drawMatrix.mapRect(r);
        // Edges are rounded to the nearest pixel, e.g. 10.5 becomes 11.
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /** Recomputes the screen rectangle after drawMatrix changed. */
    public void updateDisplay() {
        cropRect = computeLayout();
    }
}
