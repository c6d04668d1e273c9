// Stand-in for the image-processing renderer's square focus filter (a tilt-shift; obfuscated in
// this app's copy as project.android.imageprocessing.a.d.ab): keeps a horizontal band sharp and
// blurs above and below it. new ab(blurSize, top, bottom, falloff) with top / bottom as 0..1 of the
// height; a(target) = addTarget; e(float) sets the top, f(float) the bottom. The weight is the
// filter's own: 1 - smoothstep(top - falloff, top, y) + smoothstep(bottom, bottom + falloff, y).
package project.android.imageprocessing.a.d;

import project.android.imageprocessing.FocusBlurFilter;
import project.android.imageprocessing.StandinRenderer;

public class ab extends FocusBlurFilter {
    private float top;
    private float bottom;
    private final float falloff;

    public ab(float blurSize, float top, float bottom, float falloff) {
        super(blurSize);
        this.top = top;
        this.bottom = bottom;
        this.falloff = falloff;
    }

    public void a(StandinRenderer target) {
        addTarget(target);
    }

    public void e(float top) {
        this.top = top;
    }

    public void f(float bottom) {
        this.bottom = bottom;
    }

    @Override
    protected float blurWeight(float x, float y) {
        float weight = 1f - smoothstep(top - falloff, top, y);
        weight += smoothstep(bottom, bottom + falloff, y);
        return Math.min(1f, weight);
    }
}
