// Stand-in for the image-processing renderer's bitmap source (an image input; obfuscated in this
// app's copy as project.android.imageprocessing.c.c): new c(view, bitmap); a() / b() = the image's
// width / height; a(target) = addTarget, b(target) = removeTarget. Each render hands the bitmap
// (unless it has been recycled) to its targets.
package project.android.imageprocessing.c;

import android.graphics.Bitmap;

import project.android.imageprocessing.FastImageProcessingView;
import project.android.imageprocessing.StandinRenderer;

public class c extends StandinRenderer {
    private final Bitmap bitmap;
    private final int width;
    private final int height;

    public c(FastImageProcessingView view, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    public int a() {
        return width;
    }

    public int b() {
        return height;
    }

    public void a(StandinRenderer target) {
        addTarget(target);
    }

    public void b(StandinRenderer target) {
        removeTarget(target);
    }

    /** Renders one frame of this source down its targets. */
    public void render() {
        if (!bitmap.isRecycled()) {
            newFrame(bitmap);
        }
    }
}
