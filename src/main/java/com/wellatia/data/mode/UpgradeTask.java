/*
 * Runnable that ApiResponse posts to the main looper for a 509 reply; run() builds an
 * UpgradeDialog from the reply's description and APK URL and shows it.
 */
package com.wellatia.data.mode;

import com.wellatia.upgrade.UpgradeDialog;

class UpgradeTask implements Runnable {
    final ApiResponse owner;
    final String title;
    final String apkUrl;

    UpgradeTask(ApiResponse owner, String title, String apkUrl) {
        this.owner = owner;
        this.title = title;
        this.apkUrl = apkUrl;
    }

    @Override
    public void run() {
        UpgradeDialog.create(title, apkUrl).show();
    }
}
