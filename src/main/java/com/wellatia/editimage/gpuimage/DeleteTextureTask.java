/*
 * Deletes the renderer's current GL texture and sets its id to -1; the GL call needs the
 * renderer's GL context current.
 */
package com.wellatia.editimage.gpuimage;

import android.opengl.GLES20;

class DeleteTextureTask implements Runnable {

    final GPUImageRenderer renderer;

    DeleteTextureTask(GPUImageRenderer gpuImageRenderer) {
        this.renderer = gpuImageRenderer;
    }

    @Override
    public void run() {
        GLES20.glDeleteTextures(1, new int[]{this.renderer.glTextureId}, 0);
        this.renderer.glTextureId = -1;
    }
}
