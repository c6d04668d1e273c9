package com.wellatia.editimage.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the image texture through the current filter, fitted into the surface. Work on GL state
 * (new image, new filter, deleting the texture) is queued and run at the next frame.
 */
public class GPUImageRenderer implements GLSurfaceView.Renderer {
    static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    /** Texture coordinates with the image's top row at the top of the surface. */
    private static final float[] TEXTURE = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    GPUImageFilter filter;
    int glTextureId = OpenGlUtils.NO_TEXTURE;
    int outputWidth;
    int outputHeight;
    int imageWidth;
    int imageHeight;
    int addedPadding;

    private final FloatBuffer glCubeBuffer;
    private final FloatBuffer glTextureBuffer;
    private final LinkedList<Runnable> runOnDraw = new LinkedList<Runnable>();

    public GPUImageRenderer(GPUImageFilter filter) {
        this.filter = filter;
        glCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        glCubeBuffer.put(CUBE).position(0);
        glTextureBuffer = ByteBuffer.allocateDirect(TEXTURE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        glTextureBuffer.put(TEXTURE).position(0);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // A new surface means a new GL context: the program and texture must be made again.
        glTextureId = OpenGlUtils.NO_TEXTURE;
        filter.init();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        outputWidth = width;
        outputHeight = height;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(filter.getProgram());
        filter.onOutputSizeChanged(width, height);
        adjustImageScaling();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
        filter.onDraw(glTextureId, glCubeBuffer, glTextureBuffer);
    }

    private void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    public void setFilter(GPUImageFilter filter) {
        runOnDraw(new SetFilterTask(this, filter));
    }

    public void deleteImage() {
        runOnDraw(new DeleteTextureTask(this));
    }

    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
        if (bitmap != null) {
            runOnDraw(new LoadBitmapTask(this, bitmap, recycle));
        }
    }

    /**
     * Fits the image into the output, keeping its aspect (black bars on the other axis), and
     * leaves out the padding column added for odd widths.
     */
    void adjustImageScaling() {
        if (outputWidth == 0 || outputHeight == 0 || imageWidth == 0 || imageHeight == 0) {
            return;
        }
        float ratio1 = (float) outputWidth / imageWidth;
        float ratio2 = (float) outputHeight / imageHeight;
        float ratioMin = Math.min(ratio1, ratio2);
        float ratioWidth = imageWidth * ratioMin / outputWidth;
        float ratioHeight = imageHeight * ratioMin / outputHeight;
        float[] cube = new float[CUBE.length];
        for (int i = 0; i < CUBE.length; i += 2) {
            cube[i] = CUBE[i] * ratioWidth;
            cube[i + 1] = CUBE[i + 1] * ratioHeight;
        }
        float[] texture = TEXTURE.clone();
        if (addedPadding != 0) {
            float right = (float) imageWidth / (imageWidth + addedPadding);
            for (int i = 0; i < texture.length; i += 2) {
                if (texture[i] == 1.0f) {
                    texture[i] = right;
                }
            }
        }
        glCubeBuffer.clear();
        glCubeBuffer.put(cube).position(0);
        glTextureBuffer.clear();
        glTextureBuffer.put(texture).position(0);
    }
}
