/*
 * Callbacks a refund fragment uses to report accept, reject or dismissal.
 */
package com.wellatia.activity.itemdetail;

public interface RefundActionListener {
	void onAccept();

	void onReject();

	void onDismiss();
}
