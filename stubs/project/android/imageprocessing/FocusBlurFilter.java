// Part of the stand-in for the image-processing renderer project.android.imageprocessing: the
// shared work of its two focus filters (a.d.r round, a.d.ab tilt-shift band): blur the frame (the
// blur is kept while the input frame stays the same) and mix the sharp and blurred pixels by a
// weight per pixel that the filter gives.
package project.android.imageprocessing;

import android.graphics.Bitmap;

public abstract class FocusBlurFilter extends StandinRenderer {
    private final float blurSize;
    private Bitmap blurredFrom;
    private int[] sharp;
    private int[] blurred;

    protected FocusBlurFilter(float blurSize) {
        this.blurSize = blurSize;
    }

    /** How much of the blurred pixel to take at (x, y), both 0..1 over the frame. */
    protected abstract float blurWeight(float x, float y);

    @Override
    protected Bitmap process(Bitmap input) {
        int w = input.getWidth();
        int h = input.getHeight();
        if (blurredFrom != input || sharp == null || sharp.length != w * h) {
            sharp = new int[w * h];
            input.getPixels(sharp, 0, w, 0, 0, w, h);
            int radius = Math.max(1, Math.round(blurSize * Math.min(w, h) / 100f));
            blurred = blur(sharp, w, h, radius);
            blurredFrom = input;
        }
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            float ny = (y + 0.5f) / h;
            for (int x = 0; x < w; x++) {
                int k = y * w + x;
                out[k] = mix(sharp[k], blurred[k], blurWeight((x + 0.5f) / w, ny));
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    @Override
    protected void destroy() {
        blurredFrom = null;
        sharp = null;
        blurred = null;
    }
}
