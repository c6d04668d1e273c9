/*
 * Resolves a picked image Uri to a file path and scales the file to JPEG bytes off the main
 * thread. It then posts ImageShowRunnable to the main looper to send them. A null path shows a
 * toast instead.
 */
package com.wellatia.chat;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.wellatia.util.AppUtils;

class ImageLoadThread extends Thread {
	final ChatActivity activity;
	private Uri uri;
	
	ImageLoadThread(ChatActivity activity, Uri uri) {
		super();
		this.activity = activity;
		this.uri = uri;
	}

	@Override
	public void run() {
		decodeAndShow();
	}
	
	private void decodeAndShow() {
		String path = activity.resolveUriPath(uri);
		if (path != null) {
			byte[] bytes = activity.loadScaledJpeg(path);
			if (bytes != null) {
				new Handler(Looper.getMainLooper()).post(new ImageShowRunnable(this, bytes));
			}
		} else {
			AppUtils.showToastOnMainThread(activity.getContext(), "文件路径不正确");
		}
	}
}
