/*
 * Downloads an app update and hands it to the system installer. onStartCommand takes the URL from
 * EXTRA_URL, posts a progress notification and starts a DownloadThread. That thread,
 * UpgradeProgressListener and UpgradeHandler all read and write this service's package-visible
 * fields as shared state. Install runs only after isValidApk confirms that the downloaded archive
 * carries the same signers as the installed app.
 */
package com.wellatia.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.wellatia.R;
import com.wellatia.util.DownloadProgressListener;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpgradeService extends Service {

	private static final String TAG = "AppUpgradeService";

	public static final String EXTRA_URL = "Url";

	public static final int NOTIFICATION_ID = 100;

	private static final String DOWNLOAD_DIR_NAME = "download";

	private static final int MSG_FAILED = -1;

	private static final int MSG_SUCCESS = 0;

	String downloadUrl = null;

	NotificationManager notificationManager = null;

	Notification notification = null;

	PendingIntent contentIntent = null;

	File downloadDir = null;

	File apkFile = null;

	/**
	 * Created with the service, so it is bound to that thread's looper and carries results back
	 * from the worker thread.
	 */
	Handler handler = new UpgradeHandler(this);

	DownloadProgressListener progressListener = new UpgradeProgressListener(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		int result;

		// A null intent or a missing URL returns 0 and downloads nothing. Unmounted external
		// storage returns the default result, also without downloading.
		if (intent == null) {
			result = 0;
		} else {
			downloadUrl = intent.getStringExtra(EXTRA_URL);

			if (downloadUrl == null) {
				result = 0;
			} else if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
				result = super.onStartCommand(intent, flags, startId);
			} else {
				File filePath = getApplicationContext().getExternalFilesDir(null);
				downloadDir = new File(filePath, DOWNLOAD_DIR_NAME);

				notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notification = new Notification();
				notification.contentView = new RemoteViews(getApplication().getPackageName(),
						R.layout.app_upgrade_notification);

				Intent selfIntent = new Intent();
				selfIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				selfIntent.setClass(getApplication().getApplicationContext(), AppUpgradeService.class);
				contentIntent = PendingIntent.getService(this, R.string.app_name, selfIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				notification.icon = R.drawable.ic_launcher;
				notification.tickerText = "开始下载";

				notification.contentIntent = contentIntent;
				notification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, 1, false);
				notification.contentView.setTextViewText(R.id.app_upgrade_progresstext, 1 + "%");

				// Cancelling id 100 first drops any notification left from an earlier start before
				// the fresh one is posted.
				notificationManager.cancel(100);
				notificationManager.notify(100, notification);

				new DownloadThread(this).start();
				result = super.onStartCommand(intent, flags, startId);
			}
		}

		return result;
	}

	/**
	 * Returns true only when the archive parses and its signers match the installed package's; a
	 * parse failure or any exception gives false.
	 */
	public boolean isValidApk(String apkPath) {
		boolean result = false;

		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(apkPath,
					PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
			if (info != null) {
				PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
				result = sameSigners(info.signatures, installed.signatures);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Set comparison ignores order and duplicates: [A, B] matches [B, A], but [A] does not match
	 * [A, B]. Null or empty arrays never match.
	 */
	private static boolean sameSigners(Signature[] archive, Signature[] installed) {
		if (archive == null || installed == null || archive.length == 0 || installed.length == 0) {
			return false;
		}
		return new HashSet<Signature>(Arrays.asList(archive)).equals(new HashSet<Signature>(Arrays.asList(installed)));
	}

	public void installApk(File apkFile) {
		Uri uri = Uri.fromFile(apkFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service, not
		// from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}

}
