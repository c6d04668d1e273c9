/*
 * Draws a translucent mask over everything outside a preview frame and leaves the frame itself
 * clear. The frame rectangle comes from the PreviewFrameCalculator given to setPictureCalc. It is
 * fetched on the first draw after a calculator is set and then cached. Until a rectangle is
 * available, nothing is drawn.
 */
package com.wellatia.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.wellatia.R;

/**
 * 描述:在取景区域之外绘制半透明遮罩
 */
public class SurfaceCoverView extends View {

    private PreviewFrameCalculator pictureCalc;

    private Rect previewRect = null;

    private final Paint maskPaint;

    public SurfaceCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = getResources().getColor(R.color.black_60);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(color);
    }

    public void setPictureCalc(PreviewFrameCalculator pictureCalc) {
        this.pictureCalc = pictureCalc;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Once a non-null frame is cached it is kept, so a later calculator or a changed frame has
        // no effect.
        if (previewRect == null) {
            if (pictureCalc != null) {
                previewRect = pictureCalc.getFrame();
            }
        }
        if (previewRect != null) {
            // Four bands: full-width strips above and below the frame, and two side strips that
            // span only the frame's height, so no area is painted twice. For example, a 1080x1920
            // canvas with frame (90,300,990,1200) leaves a 900x900 clear hole.
            int width = canvas.getWidth();
            int height = canvas.getHeight();

            // top
            canvas.drawRect(0, 0, width, previewRect.top, maskPaint);
            // left
            canvas.drawRect(0, previewRect.top, previewRect.left, previewRect.bottom, maskPaint);
            // right
            canvas.drawRect(previewRect.right, previewRect.top, width, previewRect.bottom,
                    maskPaint);
            // bottom
            canvas.drawRect(0, previewRect.bottom, width, height, maskPaint);
        }
    }
}
