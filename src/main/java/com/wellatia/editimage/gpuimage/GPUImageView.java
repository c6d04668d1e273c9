package com.wellatia.editimage.gpuimage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a picture through a filter. With OpenGL ES 2.0 the filter runs on the GPU in a
 * GLSurfaceView; without it the filtered bitmap is drawn in an ImageView. getImage() always gives
 * the filtered picture as a new bitmap.
 */
public class GPUImageView extends FrameLayout {
    private GLSurfaceView surfaceView;
    private GPUImageRenderer renderer;
    private ImageView imageView;
    private Bitmap image;
    private Bitmap shown;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImageView(Context context) {
        super(context);
        init(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (!isInEditMode() && supportsOpenGLES2(context)) {
            surfaceView = new GLSurfaceView(context);
            surfaceView.setEGLContextClientVersion(2);
            renderer = new GPUImageRenderer(filter);
            surfaceView.setRenderer(renderer);
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            addView(surfaceView, params);
        } else {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView, params);
        }
    }

    private static boolean supportsOpenGLES2(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am != null ? am.getDeviceConfigurationInfo() : null;
        return info != null && info.reqGlEsVersion >= 0x20000;
    }

    /** The picture to show; it is not recycled here. */
    public void setImage(Bitmap bitmap) {
        image = bitmap;
        if (renderer != null) {
            if (bitmap != null) {
                renderer.deleteImage();
                renderer.setImageBitmap(bitmap, false);
            }
        }
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        if (renderer != null) {
            renderer.setFilter(filter);
        }
        requestRender();
    }

    /** Draws again, e.g. after a filter parameter changed. */
    public void requestRender() {
        if (surfaceView != null) {
            surfaceView.requestRender();
        } else if (imageView != null) {
            Bitmap old = shown;
            shown = image != null && !image.isRecycled() ? filter.apply(image) : null;
            imageView.setImageBitmap(shown);
            if (old != null) {
                old.recycle();
            }
        }
    }

    /** The picture with the current filter applied, as a new bitmap; null without a picture. */
    public Bitmap getImage() {
        if (image == null || image.isRecycled()) {
            return null;
        }
        return filter.apply(image);
    }

    public void onPause() {
        if (surfaceView != null) {
            surfaceView.onPause();
        }
    }

    public void onResume() {
        if (surfaceView != null) {
            surfaceView.onResume();
            // The GL context may be made again, which drops the texture: upload the picture again.
            setImage(image);
        }
    }
}
