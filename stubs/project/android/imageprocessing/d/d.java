// Stand-in for the image-processing renderer's screen output (obfuscated in this app's copy as
// project.android.imageprocessing.d.d): new d(pipeline); shows each frame that reaches it in the
// pipeline's FastImageProcessingView.
package project.android.imageprocessing.d;

import android.graphics.Bitmap;

import project.android.imageprocessing.StandinRenderer;
import project.android.imageprocessing.b_2;

public class d extends StandinRenderer {
    private final b_2 pipeline;

    public d(b_2 pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    protected void newFrame(Bitmap input) {
        pipeline.show(input);
        super.newFrame(input);
    }
}
