// Part of the stand-in for the image-processing renderer project.android.imageprocessing (this
// app's obfuscated copy of a GL image pipeline; see FastImageProcessingView): the common base of
// its sources, filters and outputs. It stands in for the library's renderer base, whose obfuscated
// name the app never calls. Frames are Bitmaps, passed from a renderer to its targets and worked
// on in plain Java, on the main thread.
package project.android.imageprocessing;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public abstract class StandinRenderer {
    private final List<StandinRenderer> targets = new ArrayList<StandinRenderer>();

    protected final void addTarget(StandinRenderer target) {
        if (target != null && !targets.contains(target)) {
            targets.add(target);
        }
    }

    protected final void removeTarget(StandinRenderer target) {
        targets.remove(target);
    }

    /** Takes one input frame, works it out and hands the result on to every target. */
    protected void newFrame(Bitmap input) {
        Bitmap output = process(input);
        for (StandinRenderer target : new ArrayList<StandinRenderer>(targets)) {
            target.newFrame(output);
        }
    }

    /** The frame this renderer makes from its input; the input itself by default. */
    protected Bitmap process(Bitmap input) {
        return input;
    }

    /** Drops whatever the renderer keeps between frames. */
    protected void destroy() {
    }

    /** A blurred copy of the pixels (w x h, ARGB): three box-blur passes each way. */
    protected static int[] blur(int[] pixels, int w, int h, int radius) {
        int[] a = pixels.clone();
        int[] b = new int[a.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(a, b, w, h, radius, true);
            boxBlur(b, a, w, h, radius, false);
        }
        return a;
    }

    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int k = -r; k <= r; k++) {
                int c = src[index(line, clamp(k, len), w, horizontal)];
                sa += c >>> 24; sr += (c >> 16) & 0xFF; sg += (c >> 8) & 0xFF; sb += c & 0xFF;
            }
            int n = 2 * r + 1;
            for (int pos = 0; pos < len; pos++) {
                dst[index(line, pos, w, horizontal)] =
                        ((sa / n) << 24) | ((sr / n) << 16) | ((sg / n) << 8) | (sb / n);
                int out = src[index(line, clamp(pos - r, len), w, horizontal)];
                int in = src[index(line, clamp(pos + r + 1, len), w, horizontal)];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                sg += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                sb += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int pos, int len) {
        return pos < 0 ? 0 : (pos >= len ? len - 1 : pos);
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        return horizontal ? line * w + pos : pos * w + line;
    }

    /** GLSL smoothstep. */
    protected static float smoothstep(float edge0, float edge1, float x) {
        // Equal edges give a hard step here, 0 below the edge and 1 at or above it, and edge0 >
        // edge1 gives a falling ramp; GLSL leaves smoothstep undefined whenever edge0 >= edge1.
        if (edge1 == edge0) {
            return x < edge0 ? 0f : 1f;
        }
        float t = Math.max(0f, Math.min(1f, (x - edge0) / (edge1 - edge0)));
        return t * t * (3f - 2f * t);
    }

    /** Per-channel mix of two ARGB colours, weight t of the second. */
    protected static int mix(int c0, int c1, float t) {
        if (t <= 0f) {
            return c0;
        }
        if (t >= 1f) {
            return c1;
        }
        int a = Math.round((c0 >>> 24) + ((c1 >>> 24) - (c0 >>> 24)) * t);
        int r = Math.round(((c0 >> 16) & 0xFF) + (((c1 >> 16) & 0xFF) - ((c0 >> 16) & 0xFF)) * t);
        int g = Math.round(((c0 >> 8) & 0xFF) + (((c1 >> 8) & 0xFF) - ((c0 >> 8) & 0xFF)) * t);
        int b = Math.round((c0 & 0xFF) + ((c1 & 0xFF) - (c0 & 0xFF)) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
