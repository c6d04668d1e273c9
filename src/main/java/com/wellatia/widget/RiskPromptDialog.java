/*
 * Payment risk prompt with two options, reported to a RiskChoiceListener as index 0 or 1. Either
 * tap reports its index if a listener is set and then dismisses the dialog. An outside tap or the
 * back key closes it without reporting anything.
 */
package com.wellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatia.R;

public class RiskPromptDialog extends Dialog implements View.OnClickListener {
	public RiskPromptDialog(Context context) {
		super(context, R.style.XJYDialogFadeInOut);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_buy_risk_prompt);
		TextView textView = (TextView) findViewById(R.id.tv_pay_ignore_risk);
		// OR-ing adds the underline while keeping the paint flags already set.
		textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textView.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_invite_assurance)).setOnClickListener(this);
		setTransparentBackground();
		setCanceledOnTouchOutside(true);
	}

	private void setTransparentBackground() {
		getWindow().setBackgroundDrawableResource(R.drawable.transparent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_invite_assurance://邀请担保
				if (this.listener != null) {
					listener.onOptionSelected(0);
				}
				break;
			case R.id.tv_pay_ignore_risk://忽略风险直接支付
				if (this.listener != null) {
					listener.onOptionSelected(1);
				}
				break;
		}
		dismiss();
	}

	/**
	 * Read only at tap time, so it may be set before or after show.
	 */
	private RiskChoiceListener listener;

	public void setListener(RiskChoiceListener listener) {
		this.listener = listener;
	}
}
