/*
 * Handles the positive button: it closes the dialog, then asks the owning UpgradeDialog to start
 * the download with its stored URL.
 */
package com.wellatia.upgrade;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final UpgradeDialog dialog;

	ConfirmClickListener(UpgradeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		this.dialog.startDownload(this.dialog.url);
	}

}
