/*
 * A ShareDialog with the SNS share layout and an optional "close item" entry, shown only when
 * closable is true. Clicking that entry calls onCloseItem and then cancels. Every other click goes
 * to ShareDialog's handling.
 */
package com.wellatia.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.wellatia.R;

public class ShareSnsDialog extends ShareDialog {

	private ShareSnsListener listener;
	private boolean closable = false;
	
	public ShareSnsDialog(Context context, boolean closable) {
		super(context);
		this.closable = closable;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View closeItemView = findViewById(R.id.tv_close_item);
		if (closable) {
			// When the dialog is not closable, no click listener is attached, so the hidden view
			// stays inert.
			closeItemView.setOnClickListener(this);
			closeItemView.setVisibility(View.VISIBLE);
		} else {
			closeItemView.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.item_detail_share_to_sns_dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_close_item:
			notifyCloseItem();
			cancel();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	private void notifyCloseItem() {
		if (listener != null) {
			listener.onCloseItem();
		}
	}

	
	public void setListener(ShareSnsListener listener) {
		this.listener = listener;
		// The cast always holds, because ShareSnsListener extends PostMenuCallback.
		setShareListener((PostMenuCallback) listener);
	}
}
