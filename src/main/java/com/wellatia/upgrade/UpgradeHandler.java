/*
 * Receives download outcomes posted by the worker thread and the listener. A what of -1 shows a
 * failure toast and removes the progress notification, 0 shows a success toast and launches
 * install of apkFile, and other values are ignored.
 */
package com.wellatia.upgrade;

import android.os.Handler;
import android.os.Message;

import com.wellatia.util.AppUtils;

class UpgradeHandler extends Handler {

	final AppUpgradeService service;

	UpgradeHandler(AppUpgradeService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case -1:

			AppUtils.showShortToast(service.getApplicationContext(), "下载失败");
			service.notificationManager.cancel(100);
			break;

		case 0:
			AppUtils.showShortToast(service.getApplicationContext(), "下载成功");
			service.installApk(service.apkFile);
			break;

		default:
			break;
		}
	}

}
