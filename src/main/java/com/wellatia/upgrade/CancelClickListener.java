/*
 * Dismisses the upgrade dialog without starting a download when its negative button is pressed.
 */
package com.wellatia.upgrade;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final UpgradeDialog dialog;

	CancelClickListener(UpgradeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
