/*
 * Runs on its own thread, asking the ChatWithoutItemActivity to resolve a picked Uri to a path and
 * to load that path as scaled JPEG bytes. It then posts a SendImageBytesTask to the main looper so
 * the bytes are sent on the UI thread. A null path shows a toast on the main thread, and null
 * bytes end the thread with nothing sent.
 */
package com.wellatia.chat;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.wellatia.util.AppUtils;

class FileBytesLoader extends Thread {
    final ChatWithoutItemActivity activity;
    private Uri uri;

    FileBytesLoader(ChatWithoutItemActivity chatWithoutItemActivity, Uri uri) {
        activity = chatWithoutItemActivity;
        this.uri = uri;
    }

    @Override
    public void run() {
        loadBytes();
    }

    // Reads the picked file off the main thread and hands the bytes back to the UI thread.
    private void loadBytes() {
        String path = activity.resolveUriPath(uri);
        if (path != null) {
            byte[] imageBytes = activity.loadScaledJpeg(path);
            if (imageBytes != null) {
                new Handler(Looper.getMainLooper()).post(new SendImageBytesTask(this, imageBytes));
                return;
            }
            return;
        }
        AppUtils.showToastOnMainThread(activity.getContext(), "文件路径不正确");
    }
}
