/*
 * Handles the refund confirmation dialog. The right button agrees to the refund and then cancels
 * the dialog, while the left button only cancels it.
 */
package com.wellatia.activity.itemdetail;

import android.app.Dialog;

import com.wellatia.widget.DialogButtonListener;

class RefundDialogCallback implements DialogButtonListener {
	final SellerConfirmRefundFragment fragment;

	RefundDialogCallback(SellerConfirmRefundFragment fragment) {
		this.fragment = fragment;
	}

	// 确定同意退款
	@Override
	public void onRightClick(final Dialog dialog) {
		fragment.agreeRefund();
		dialog.cancel();
	}

	// 放弃同意
	@Override
	public void onLeftClick(Dialog dialog) {
		dialog.cancel();
	}
}
