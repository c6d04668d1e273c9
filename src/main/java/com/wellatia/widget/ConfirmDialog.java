/*
 * Single-button message dialog. It reuses BaseDialog's background and width helpers but has its
 * own layout and click handling. The message, button text and ConfirmListener come through
 * constructors or setters before the first show. onCreate applies each text only when it is
 * non-empty and otherwise keeps the layout's default. A confirm tap hands the dialog and the view
 * to the listener and leaves closing to it.
 */
package com.wellatia.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellatia.R;

public class ConfirmDialog extends BaseDialog {
	private String message, confirmText;
	private Button confirmBtn;
	private TextView tvMsg;
	private ConfirmListener listener4;

	public ConfirmDialog(Context context) {
		super(context);
	}

	public ConfirmDialog(Context context, String message) {
		super(context);
		this.message = message;
	}

	public ConfirmDialog(Context context, String message, String confirmText) {
		super(context);
		this.message = message;
		this.confirmText = confirmText;
	}

	public ConfirmDialog(Context context, String message, String confirmText, ConfirmListener confirmListener) {
		super(context);
		this.message = message;
		this.confirmText = confirmText;
		this.listener4 = confirmListener;
	}

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setConfirmText(String confirmText) {
		this.confirmText = confirmText;
	}

	public void setOnConfirmListener(ConfirmListener listener) {
		this.listener4 = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseDialog.onCreate is not invoked, so its tv_title, btn_left and btn_right lookups are
		// skipped for this layout.
		setContentView(R.layout.dialog_xjy_confirm);
		confirmBtn = (Button) findViewById(R.id.btn_confirm);
		tvMsg = (TextView) findViewById(R.id.tv_message);

		if (!TextUtils.isEmpty(confirmText)) {
			confirmBtn.setText(confirmText);
		}
		confirmBtn.setOnClickListener(this);
		if (!TextUtils.isEmpty(message)) {
			tvMsg.setText(message);
		}

		setTransparentBackground();
		adjustWidth();
		setCanceledOnTouchOutside(true);
		// Runs BaseDialog's empty hook unless a subclass overrides it.
		bindContent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm:
				if (listener4 != null) {
					listener4.onConfirm(this, v);
				}
				break;
		}
	}
}
