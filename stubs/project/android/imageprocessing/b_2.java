// Stand-in for the image-processing renderer's pipeline (the root class "b" of this app's
// obfuscated copy, named b_2 where the code calls it): b(source) = addRootRenderer,
// a(renderer) = addFilterToDestroy (its kept state is dropped), c() = pauseRendering,
// d() = startRendering. While started, each render of its FastImageProcessingView runs every root
// source down its targets.
package project.android.imageprocessing;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.c.c;

public class b_2 {
    private final List<c> roots = new ArrayList<c>();
    private FastImageProcessingView view;
    private boolean rendering;

    public b_2() {
    }

    public void b(c source) {
        if (!roots.contains(source)) {
            roots.add(source);
        }
    }

    public void a(StandinRenderer renderer) {
        renderer.destroy();
    }

    public void c() {
        rendering = false;
    }

    public void d() {
        rendering = true;
        if (view != null) {
            view.requestRender();
        }
    }

    void setView(FastImageProcessingView view) {
        this.view = view;
    }

    void render() {
        if (!rendering) {
            return;
        }
        for (c source : new ArrayList<c>(roots)) {
            source.render();
        }
    }

    /** Called by the screen output with each frame that reaches it. */
    public void show(Bitmap frame) {
        if (view != null) {
            view.showFrame(frame);
        }
    }
}
