package com.wellatia.editimage.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * A filter: a GL program that draws the image texture (this base one draws it unchanged), and the
 * same effect on a Bitmap for {@link GPUImageView#getImage()} and for hosts without GL.
 */
public class GPUImageFilter {
    static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final LinkedList<Runnable> runOnDraw = new LinkedList<Runnable>();
    private final String vertexShader;
    private final String fragmentShader;
    private int program;
    private int attribPosition;
    private int uniformTexture;
    private int attribTextureCoordinate;
    private boolean initialized;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** Builds the GL program; needs a current GL context. */
    public final void init() {
        program = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
        attribPosition = GLES20.glGetAttribLocation(program, "position");
        uniformTexture = GLES20.glGetUniformLocation(program, "inputImageTexture");
        attribTextureCoordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        initialized = true;
        onInitialized();
    }

    /** After init: subclasses look up their uniforms and set their values. */
    protected void onInitialized() {
    }

    public final void destroy() {
        initialized = false;
        GLES20.glDeleteProgram(program);
    }

    public int getProgram() {
        return program;
    }

    public void onOutputSizeChanged(int width, int height) {
    }

    /** Draws the texture through this filter's program. */
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(program);
        runPendingOnDrawTasks();
        if (!initialized) {
            return;
        }
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(attribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(uniformTexture, 0);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    protected void runPendingOnDrawTasks() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    protected void setFloat(final int location, final float value) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(new Runnable() {
                @Override
                public void run() {
                    GLES20.glUniform1f(location, value);
                }
            });
        }
    }

    /** The filtered picture as a new bitmap; the source is left as it is. */
    public Bitmap apply(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }
}
