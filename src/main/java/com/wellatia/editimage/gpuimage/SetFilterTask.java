/*
 * Replaces the renderer's filter: it destroys the old one, initializes the new one, binds its
 * program and gives it the current output size, so the GL context must be current.
 */
package com.wellatia.editimage.gpuimage;

import android.opengl.GLES20;

class SetFilterTask implements Runnable {

    final GPUImageRenderer renderer;
    final GPUImageFilter filter;

    SetFilterTask(GPUImageRenderer paramGPUImageRenderer, GPUImageFilter paramGPUImageFilter) {
        this.renderer = paramGPUImageRenderer;
        this.filter = paramGPUImageFilter;
    }

    @Override
    public void run() {
        GPUImageFilter localGPUImageFilter = this.renderer.filter;
        this.renderer.filter = this.filter;
        // The first filter ever set finds null here, so nothing is destroyed.
        if (localGPUImageFilter != null)
            localGPUImageFilter.destroy();
        this.renderer.filter.init();
        GLES20.glUseProgram(this.renderer.filter.getProgram());
        this.renderer.filter.onOutputSizeChanged(this.renderer.outputWidth, this.renderer.outputHeight);
    }
}
