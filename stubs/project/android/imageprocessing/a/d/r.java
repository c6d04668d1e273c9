// Stand-in for the image-processing renderer's round focus filter (a Gaussian selective blur;
// obfuscated in this app's copy as project.android.imageprocessing.a.d.r): blurs the frame outside
// a circle. new r(blurSize, aspectRatio (height / width), center (0..1), radius, excludedBlurSize
// (the soft edge)); a(target) = addTarget; a(PointF) sets the center, f(float) the radius,
// e(float) the soft edge; t() = the radius. The weight is the filter's own:
// smoothstep(radius - edge, radius, distance from the center), y scaled by the aspect ratio.
package project.android.imageprocessing.a.d;

import android.graphics.PointF;

import project.android.imageprocessing.FocusBlurFilter;
import project.android.imageprocessing.StandinRenderer;

public class r extends FocusBlurFilter {
    private final float aspectRatio;
    private final PointF center = new PointF();
    private float radius;
    private float excludedBlurSize;

    public r(float blurSize, float aspectRatio, PointF center, float radius, float excludedBlurSize) {
        super(blurSize);
        this.aspectRatio = aspectRatio;
        this.center.set(center.x, center.y);
        this.radius = radius;
        this.excludedBlurSize = excludedBlurSize;
    }

    public void a(StandinRenderer target) {
        addTarget(target);
    }

    public void a(PointF center) {
        this.center.set(center.x, center.y);
    }

    public void f(float radius) {
        this.radius = radius;
    }

    public void e(float excludedBlurSize) {
        this.excludedBlurSize = excludedBlurSize;
    }

    public float t() {
        return radius;
    }

    @Override
    protected float blurWeight(float x, float y) {
        float yy = y * aspectRatio + 0.5f - 0.5f * aspectRatio;
        float cy = center.y * aspectRatio + 0.5f - 0.5f * aspectRatio;
        float dx = x - center.x;
        float dy = yy - cy;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        return smoothstep(radius - excludedBlurSize, radius, distance);
    }
}
