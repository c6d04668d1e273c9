/*
 * Two static bitmap helpers for cropping: rotate turns a bitmap about its centre with a matrix,
 * and transform fits a source to a target size by scaling and cutting from the centre, recycling
 * only the intermediate bitmaps it made itself.
 */
package com.wellatia.cropimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Rotation and scale-and-center-crop of bitmaps.
 */
public class BitmapRotator {

    /**
     * Returns the bitmap turned by degrees (clockwise). When a new bitmap is made, the source is
     * recycled; on 0 degrees, a null bitmap or too little memory the source is returned.
     */
    public static Bitmap rotate(Bitmap b, int degrees) {
        if (degrees != 0 && b != null) {
            Matrix m = new Matrix();
            // Rotating about the centre; createBitmap with this matrix sizes the result to the
            // rotated bounds, so 90 degrees on 400x300 gives 300x400.
            m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
            try {
                Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                // createBitmap can return the source itself, which must not be recycled.
                if (b != b2) {
                    b.recycle();
                    b = b2;
                }
            } catch (OutOfMemoryError ex) {
                // keep the unrotated bitmap
            }
        }
        return b;
    }

    /**
     * Scales the source so that it covers targetWidth x targetHeight and cuts the middle out. A
     * smaller source is enlarged only when scaleUp is true; otherwise it is centred on a target-size
     * bitmap. The source is never recycled here.
     */
    public static Bitmap transform(Matrix scaler, Bitmap source, int targetWidth, int targetHeight, boolean scaleUp) {
        int deltaX = source.getWidth() - targetWidth;
        int deltaY = source.getHeight() - targetHeight;
        // Taken only when scale-up is off and the source is smaller in some dimension. Example: a
        // 100x300 source into 200x200 gives deltaX -100 and deltaY 100, so src is (0,50,100,250)
        // and dst is (50,0,150,200). The source is centred horizontally with 50 px cut from top
        // and bottom, and the uncovered target pixels stay transparent.
        if (!scaleUp && (deltaX < 0 || deltaY < 0)) {
            Bitmap b2 = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b2);
            int deltaXHalf = Math.max(0, deltaX / 2);
            int deltaYHalf = Math.max(0, deltaY / 2);
            Rect src = new Rect(deltaXHalf, deltaYHalf,
                    deltaXHalf + Math.min(targetWidth, source.getWidth()),
                    deltaYHalf + Math.min(targetHeight, source.getHeight()));
            int dstX = (targetWidth - src.width()) / 2;
            int dstY = (targetHeight - src.height()) / 2;
            Rect dst = new Rect(dstX, dstY, targetWidth - dstX, targetHeight - dstY);
            c.drawBitmap(source, src, dst, null);
            return b2;
        }

        float bitmapWidthF = source.getWidth();
        float bitmapHeightF = source.getHeight();
        float bitmapAspect = bitmapWidthF / bitmapHeightF;
        float viewAspect = (float) targetWidth / targetHeight;
        float scale;
        // A source relatively wider than the target is scaled to the target height, so its width
        // overflows. Example: 800x400 into 200x200 gives scale 0.5 and a 400x200 bitmap.
        if (bitmapAspect > viewAspect) {
            scale = targetHeight / bitmapHeightF;
        } else {
            scale = targetWidth / bitmapWidthF;
        }
        // Scales within 10% below 1 are skipped: the cut below does the rest.
        if (scale < .9F || scale > 1F) {
            // This writes into the caller's Matrix.
            scaler.setScale(scale, scale);
        } else {
            // Example: 210x210 into 200x200 gives scale 0.952, so there is no scaling and the cut
            // below takes 5 px off each side.
            scaler = null;
        }

        Bitmap b1;
        if (scaler != null) {
            b1 = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), scaler, true);
        } else {
            b1 = source;
        }

        // Half the overflow is skipped on each axis; for the 400x200 case that is 100 px in x,
        // giving 200x200.
        int dx1 = Math.max(0, b1.getWidth() - targetWidth);
        int dy1 = Math.max(0, b1.getHeight() - targetHeight);
        Bitmap b2 = Bitmap.createBitmap(b1, dx1 / 2, dy1 / 2,
                Math.min(targetWidth, b1.getWidth()), Math.min(targetHeight, b1.getHeight()));
        // Recycles only the scaled intermediate, never the caller's source or the bitmap being
        // returned.
        if (b1 != source && b1 != b2) {
            b1.recycle();
        }
        return b2;
    }
}
