// Stand-in for the image-processing renderer's bitmap output (obfuscated in this app's copy as
// project.android.imageprocessing.d.b): a(callback) sets the callback; s() asks for a capture, and
// the next frame that reaches this output is handed, as a copy of its own, to the callback.
package project.android.imageprocessing.d;

import android.graphics.Bitmap;

import project.android.imageprocessing.StandinRenderer;

public class b extends StandinRenderer {
    private c callback;
    private boolean captureRequested;

    public b() {
    }

    public void a(c callback) {
        this.callback = callback;
    }

    public void s() {
        captureRequested = true;
    }

    @Override
    protected void newFrame(Bitmap input) {
        if (captureRequested && callback != null) {
            captureRequested = false;
            callback.a(input.copy(Bitmap.Config.ARGB_8888, false));
        }
        super.newFrame(input);
    }
}
