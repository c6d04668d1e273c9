/*
 * Keeps the image loader's disk cache in step with external storage: a mount broadcast re-creates
 * the cache with the application context, while an eject or unmount broadcast closes it. Each
 * branch acts only when getInstanceIfCreated returns a loader, and any other action is ignored.
 */
package com.wellatia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellatia.image.ImageLoader;

/**
 * Receiver for sdcard's mount/unmount/eject action.
 */
public class SDCardReceiver extends BroadcastReceiver {

	@SuppressWarnings("UnusedDeclaration")
	private final String TAG = SDCardReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
			ImageLoader imageLoader = ImageLoader.getInstanceIfCreated();
			if (imageLoader != null) {
				imageLoader.reinitDiskCache(context.getApplicationContext());
			}
		} else if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
			ImageLoader imageLoader = ImageLoader.getInstanceIfCreated();
			if (imageLoader != null) {
				imageLoader.closeDiskCache();
			}
		} else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
			ImageLoader imageLoader = ImageLoader.getInstanceIfCreated();
			if (imageLoader != null) {
				imageLoader.closeDiskCache();
			}
		}
	}

}
