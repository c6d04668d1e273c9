/*
 * Dialog click listener that only dismisses its dialog; showAlert attaches it to the positive
 * button.
 */
package com.wellatia.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
