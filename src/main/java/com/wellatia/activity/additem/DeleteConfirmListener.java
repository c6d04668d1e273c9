/*
 * Positive button handler for the delete dialog: it closes the dialog, then has VoiceFragment
 * forward the delete to its VoiceActionListener.
 */
package com.wellatia.activity.additem;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final VoiceFragment fragment;
	
	DeleteConfirmListener(VoiceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		fragment.onDeleteConfirmed();
	}
}
