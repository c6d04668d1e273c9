/*
 * Uploads a bitmap as the renderer's texture, first widening odd-width images by one transparent
 * column, then records the original size and asks the renderer to rescale.
 */
package com.wellatia.editimage.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class LoadBitmapTask implements Runnable {

    final GPUImageRenderer renderer;
    final Bitmap bitmap;
    final boolean recycle;

    LoadBitmapTask(GPUImageRenderer gpuImageRenderer, Bitmap bitmap,
                   boolean paramBoolean) {
        this.renderer = gpuImageRenderer;
        this.bitmap = bitmap;
        this.recycle = paramBoolean;
    }

    @Override
    public void run() {
        Bitmap localBitmap = null;
        // odd widths are padded by one pixel
        if (this.bitmap.getWidth() % 2 == 1) {
            localBitmap = Bitmap.createBitmap(1 + this.bitmap.getWidth(),
                    this.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas localCanvas = new Canvas(localBitmap);
            localCanvas.drawARGB(0, 0, 0, 0);
            // A recycled source is not drawn, so the padded copy stays fully transparent.
            if (!this.bitmap.isRecycled())
                localCanvas.drawBitmap(this.bitmap, 0.0F, 0.0F, null);
            this.renderer.addedPadding = 1;
        } else {
            this.renderer.addedPadding = 0;
        }
        this.renderer.glTextureId = OpenGlUtils
                .loadTexture(localBitmap != null ? localBitmap : this.bitmap,
                        this.renderer.glTextureId, this.recycle);
        if (localBitmap != null) {
            localBitmap.recycle();
        }
        // Stores the unpadded size, so a 301-wide source still reports 301; the extra column is
        // known only through addedPadding.
        this.renderer.imageWidth = this.bitmap.getWidth();
        this.renderer.imageHeight = this.bitmap.getHeight();
        this.renderer.adjustImageScaling();
    }
}
