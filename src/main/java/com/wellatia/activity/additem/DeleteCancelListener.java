/*
 * Negative button handler for VoiceFragment's delete dialog; it only cancels the dialog and leaves
 * the recording alone.
 */
package com.wellatia.activity.additem;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	
	final VoiceFragment fragment;

	DeleteCancelListener(VoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
