/*
 * Turns the selected media-store image ids into upload data on a background thread. For each id it
 * decodes a bitmap with a size argument of 640. It compresses the bitmap to JPEG bytes at quality
 * 80 and makes a thumbnail with cropCenterSquare. Start and completion are posted to the main
 * looper and reach the callback there, so the callback can touch views.
 */
package com.wellatia.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.wellatia.camera.CameraBitmapUtils;
import com.wellatia.util.AppUtils;

import java.util.LinkedList;
import java.util.List;

class ImageProcessThread extends Thread {

    private int[] selectedIds;

    private Context context;

    ProcessCallback callback;

    private Handler mainHandler = null;

    public ImageProcessThread(Context context, int[] ids, ProcessCallback callback) {
        this.selectedIds = ids;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Created in run before either post, and bound to the main looper whichever thread this
        // is.
        mainHandler = new Handler(Looper.getMainLooper());
        notifyStarted();
        processImages();
    }

    private void processImages() {
        List images = new LinkedList();
        List thumbnails = new LinkedList();

        for (int i = 0; i < selectedIds.length; i++) {
            int id = selectedIds[i];
            Bitmap bitmap = CameraBitmapUtils
                    .decodeMediaStoreImage(context, id, 640);

            // 解码失败或已回收的图片直接忽略
            if (bitmap != null && !bitmap.isRecycled()) {
                byte[] bytes = AppUtils.compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, 80,
                        false);
                Bitmap tb = CameraBitmapUtils.cropCenterSquare(bitmap, 100);
                // The decoded bitmap is recycled only after both the bytes and the crop have been
                // made from it.
                bitmap.recycle();

                // An id whose encode or crop fails is left out of both lists, so images and
                // thumbnails keep the same length and order.
                if (bytes != null && tb != null) {
                    images.add(bytes);
                    thumbnails.add(tb);
                }
            }
        }

        // Posted even when every id failed; the callback then gets empty lists.
        mainHandler.post(new ProcessDoneRunnable(this, images, thumbnails));
    }

    private void notifyStarted() {
        mainHandler.post(new ProcessStartRunnable(this));
    }
}
