/*
 * Receives confirm taps from a ConfirmDialog, with the dialog and tapped view.
 */
package com.wellatia.widget;

import android.view.View;

public interface ConfirmListener {
	void onConfirm(ConfirmDialog dialog, View v);
}
