/*
 * Mirrors download progress into the service's notification and, when the download finishes,
 * decides whether to install. Progress updates re-post under id 100, so the one notification is
 * redrawn in place.
 */
package com.wellatia.upgrade;

import android.app.Notification;
import android.os.Message;
import android.view.View;

import com.wellatia.R;
import com.wellatia.util.DownloadProgressListener;

class UpgradeProgressListener implements DownloadProgressListener {

	final AppUpgradeService service;

	UpgradeProgressListener(AppUpgradeService service) {
		this.service = service;
	}

	@Override
	public void onProgress(final int percent) {
		service.notification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, percent, false);
		service.notification.contentView.setTextViewText(R.id.app_upgrade_progresstext, percent + "%");
		service.notificationManager.notify(100, service.notification);
	}

	@Override
	public void onFinish() {

		service.notification.contentView.setViewVisibility(R.id.app_upgrade_progressblock, View.GONE);
		service.notification.defaults = Notification.DEFAULT_SOUND;
		service.notification.contentIntent = service.contentIntent;
		service.notification.contentView.setTextViewText(R.id.app_upgrade_progresstext, "下载完成");
		service.notificationManager.notify(100, service.notification);

		// Install is requested only when apkFile is an existing regular file whose signers match
		// the installed app. The message goes through the handler so that installApk runs on the
		// handler's thread.
		if (service.apkFile.exists() && service.apkFile.isFile() && service.isValidApk(service.apkFile.getPath())) {
			Message message = service.handler.obtainMessage();
			message.what = 0;
			service.handler.sendMessage(message);
		}

		service.notificationManager.cancel(AppUpgradeService.NOTIFICATION_ID);
	}

}
