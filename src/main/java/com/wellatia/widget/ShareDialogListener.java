package com.wellatia.widget;

public interface ShareDialogListener {

	/**
	 * action is WeixinShareDialog.ACTION_FRIEND, ACTION_TIMELINE or ACTION_CANCEL.
	 */
	void onAction(int action);
}
