/*
 * Receives the bitmap produced by the focus effect filter and passes it to the fragment's result
 * listener. With no listener set, the bitmap is dropped and nothing is logged.
 */
package com.wellatia.editimage;

import android.graphics.Bitmap;
import android.util.Log;

import project.android.imageprocessing.d.c;

class FocusBitmapListener implements c {
    final FocusContentFragment fragment;

    FocusBitmapListener(FocusContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Bitmap bmp) {
        if (fragment.resultListener != null) {
            fragment.resultListener.onBitmapReady(bmp);
            Log.d("xxx", "bmp width and height: " + bmp.getWidth() + " : " + bmp.getHeight());
        }
    }
}
