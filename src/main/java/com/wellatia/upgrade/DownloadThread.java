/*
 * Runs the APK download off the calling thread and writes into the service's shared fields. It
 * posts a failure message to the service's handler when the download throws. The service is
 * stopped when run ends, whichever branch was taken.
 */
package com.wellatia.upgrade;

import android.os.Environment;
import android.os.Message;

import com.wellatia.util.FileDownloader;

import java.io.File;
import java.net.URLEncoder;

class DownloadThread extends Thread {

	final AppUpgradeService service;

	DownloadThread(AppUpgradeService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			if (service.downloadDir == null) {
				File filePath = service.getApplicationContext().getExternalFilesDir(null);
				service.downloadDir = new File(filePath, "download");
			}

			if (service.downloadDir.exists() || service.downloadDir.mkdirs()) {
				service.apkFile = new File(service.downloadDir.getPath() + "/"
						+ URLEncoder.encode(service.downloadUrl));

				try {
					FileDownloader.downloadWithRetry(service.downloadUrl, service.apkFile, false, service.progressListener);
				} catch (Exception e) {
					Message message = service.handler.obtainMessage();
					message.what = -1;
					service.handler.sendMessage(message);
					e.printStackTrace();
				}
			}
		}

		service.stopSelf();
	}

}
