/*
 * Brightens or darkens a picture in two ways. On the GPU, a fragment shader adds a brightness
 * uniform that setBrightness updates. On the CPU, apply repeats the same sum per pixel. The
 * constructor only stores the value; onInitialized looks up the uniform location and sends the
 * stored value, so that location is only valid once initialization has run.
 */
package com.wellatia.editimage.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

/**
 * Adds brightness to each colour channel: -1.0 gives black, 0.0 leaves the picture, 1.0 gives
 * white.
 */
public class BrightnessFilter extends GPUImageFilter {
    static final String BRIGHTNESS_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float brightness;\n"
            + "void main()\n"
            + "{\n"
            + "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n"
            + "}";

    private int brightnessLocation;
    private float brightness;

    public BrightnessFilter(float brightness) {
        super(NO_FILTER_VERTEX_SHADER, BRIGHTNESS_FRAGMENT_SHADER);
        this.brightness = brightness;
    }

    @Override
    protected void onInitialized() {
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
        setBrightness(brightness);
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        setFloat(brightnessLocation, brightness);
    }

    @Override
    public Bitmap apply(Bitmap source) {
        // The shader's sum, per pixel: channel + brightness * 255, clamped to 0..255.
        int offset = Math.round(brightness * 255f);
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // e.g. brightness 0.2 gives an offset of 51, so a red of 230 becomes 281 and is
            // clamped to 255.
            int r = clamp(Color.red(c) + offset);
            int g = clamp(Color.green(c) + offset);
            int b = clamp(Color.blue(c) + offset);
            // Alpha is kept as it was, matching textureColor.w in the shader.
            pixels[i] = Color.argb(Color.alpha(c), r, g, b);
        }
        // A new ARGB_8888 bitmap is returned; the source bitmap is only read.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
